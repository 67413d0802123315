package app.novel.reader;

/**
 * The name some reader classes use for {@link ReaderHelper}: the same running-reader access.
 */
public final class ReaderUtils extends ReaderHelper {
    private ReaderUtils() {
    }

    /** Whether the running reader lays its page out under the status bar. */
    public static boolean isImmersive() {
        android.app.Activity reader = getFbReader();
        // False when no reader is running; only the layout-fullscreen flag counts, whatever the
        // other system UI flags say.
        return reader != null && (reader.getWindow().getDecorView().getSystemUiVisibility()
                & android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /** Starts the in-page ad bookkeeping over for the chapter; null for none. */
    public static void resetState(String chapter) {
        // A null chapter is allowed and means none.
        chapterId = chapter;
        adCheckCount = 0;
        resetAdCounters();
    }
}
