package readercore;

/**
 * Play state shown by the voice notification: playing, paused, or stopped with resume possible.
 */
public final class TtsNotificationState {
    public static boolean playing;
    public static boolean paused;
    public static boolean resumable;

    private TtsNotificationState() {
    }

    /**
     * Only start sets resumable; resume leaves it as it was.
     */
    public static void start() {
        playing = true;
        paused = false;
        resumable = true;
    }

    public static void resume() {
        playing = true;
        paused = false;
    }

    /**
     * Leaves paused and resumable alone, so a stopped session can still be resumed.
     */
    public static void stop() {
        playing = false;
    }

    public static void reset() {
        playing = false;
        paused = false;
        resumable = false;
    }
}
