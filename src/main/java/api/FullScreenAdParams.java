package api;

/**
 * Events of a full-screen video ad.
 */
public interface FullScreenAdParams {
    void onSjmAdLoaded();

    void onSjmAdShow();

    void onSjmAdClicked();

    void onSjmAdClosed();

    void onSjmAdError(AdError2 error);

    void onSjmAdVideoCached();

    void onSjmAdVideoComplete();
}
