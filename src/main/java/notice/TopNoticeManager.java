package notice;

/**
 * The notice at the top of the reader (e.g. shelf updated).
 */
public final class TopNoticeManager {
    private static boolean sShowing;

    private TopNoticeManager() {
    }

    public static boolean isShowing() {
        return sShowing;
    }

    public static void show() {
        sShowing = true;
    }

    public static void cancel() {
        sShowing = false;
    }
}
