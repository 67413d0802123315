package api;

/**
 * Events of a reward video ad.
 */
public interface AdConfig {
    void onSjmAdLoaded(String id);

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(AdError2 error);

    void onSjmAdVideoError(AdError2 error);

    void onSjmAdVideoCached();

    void onSjmAdVideoComplete();

    void onSjmAdExtra();

    void onSjmAdTradeId(String spid, String tradeId, boolean isReward);

    void onSjmAdReward(String spid, String tradeId);
}
