/*
 * Callbacks a reward video ad reports to its owner, covering loading and showing, video caching
 * and completion, and the reward and its verification.
 */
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

    void onSjmAdReward();

    void onSjmAdRewardVerify(String tradeId, String key);

    void onSjmAdRewardVerifyResult(String tradeId, String key, boolean isSend);
}
