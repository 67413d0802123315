package api;

import n6.AdListener;

/**
 * Events of a full-screen video ad.
 */
public interface FullScreenAdParams extends AdListener {
    /**
     * Close and completion must be implemented; the other callbacks default to doing nothing.
     */
    void onSjmAdClosed();


    void onSjmAdVideoComplete();

    /** Optional: the video is cached. */
    default void onSjmAdVideoCached() {
    }

    /** Optional: the reward is earned. */
    default void onSjmAdReward() {
    }
}
