package readerutil;

import app.novel.reader.ReaderHelper;
import reader.page.PageItem;

/**
 * The reader's current page, and whether reader ads are off now.
 */
public final class DimenUtils {

    public static PageItem getCurrentPageItem() {
        return ReaderHelper.getCurrentChapter();
    }

    /** Reader ads stay off while the book is ad-free or read aloud. */
    public static boolean isAdSuppressed() {
        return !ReaderHelper.canShowLegalBanner();
    }
}
