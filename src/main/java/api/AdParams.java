package api;

/**
 * Events of a banner ad.
 */
public interface AdParams {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(AdError2 error);
}
