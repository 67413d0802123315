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

    void onSjmAdVideoComplete();

    /** Optional: the video is cached. */
    default void onSjmAdVideoCached() {
    }

    /** Optional: the reward is earned. */
    default void onSjmAdReward() {
    }
}
