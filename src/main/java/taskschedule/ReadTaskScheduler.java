package taskschedule;

/**
 * Whether the reading-task timer runs, and since when.
 */
public final class ReadTaskScheduler {
    public static boolean running;
    public static long startTime;

    private ReadTaskScheduler() {
    }

    /**
     * Calling start while the timer runs keeps the first startTime.
     */
    public static void start() {
        if (!running) {
            running = true;
            startTime = System.currentTimeMillis();
        }
    }
}
