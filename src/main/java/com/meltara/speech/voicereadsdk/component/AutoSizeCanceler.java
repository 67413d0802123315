package com.meltara.speech.voicereadsdk.component;

/**
 * Whether the screen-size adaptation is held off while ad pages are open; restart lifts the hold.
 */
public final class AutoSizeCanceler {
    /**
     * Volatile, so a change made on one thread is seen on the others without locking.
     */
    public static volatile boolean canceled;

    public static void restart() {
        canceled = false;
    }
}
