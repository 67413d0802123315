package common;

import app.novel.reader.ReaderHelper;
import app.reader.progress.ReadingProgress;

/**
 * State of the reader's page layout.
 */
public final class ReadingUtils {
    private ReadingUtils() {
    }

    /** Whether the reader's current chapter has been laid out into pages. */
    public static boolean isPageReady() {
        ReadingProgress view = ReaderHelper.getActiveBookView();
        // With no active book view the page counts as not ready, so this can be asked before the
        // reader opens.
        return view != null && view.isReady();
    }
}
