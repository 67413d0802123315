package app.reader.ad;

/**
 * The state of the reader's ad banner for one load: failed, shown, and its page-view times.
 */
public final class DrawPairTask {
    public static boolean failed;
    public static boolean shown;
    public static long pvStartTime;
    public static long pvEndTime;

    /**
     * Call at the start of each load; a time of 0 means not yet recorded.
     */
    public static void reset() {
        failed = false;
        shown = false;
        pvStartTime = 0;
        pvEndTime = 0;
    }

    public static void onFailed() {
        failed = true;
    }

    public static void onShown() {
        shown = true;
    }

    public static void onPvStart() {
        // Wall-clock millis; pvEndTime minus pvStartTime gives the page-view length once both are
        // set.
        pvStartTime = System.currentTimeMillis();
    }

    public static void onPvEnd() {
        pvEndTime = System.currentTimeMillis();
    }
}
