package io;

/** Told of the read-aloud time left: each second while it runs, and when it ends. */
public interface TtsListener {
    /** playState 102 counts the free time, any other the reward time; totalTime is in seconds. */
    void onProgress(int playState, int totalTime);

    /**
     * Called when the time is up, with the same playState as onProgress.
     */
    void onStatus(int playState);
}
