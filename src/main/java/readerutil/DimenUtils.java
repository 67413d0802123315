package readerutil;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.novel.reader.ReaderHelper;
import reader.page.PageItem;

/**
 * The reader's current page, whether reader ads are off now, and the space under a page's text.
 */
public final class DimenUtils {

    public static PageItem getCurrentPageItem() {
        return ReaderHelper.getCurrentChapter();
    }

    /** Reader ads stay off while the book is ad-free or read aloud. */
    public static boolean isAdSuppressed() {
        // Ads are suppressed exactly when a legal banner cannot be shown.
        return !ReaderHelper.canShowLegalBanner();
    }

    /** Where the space under the page's text starts; 0 without a reader page view. */
    public static int getTailTop(PageItem item) {
        ZLAndroidWidget widget = ZLAndroidWidget.shown();
        // Gives 0 when no reader view is shown or item is null.
        return widget != null && item != null ? widget.getTextBottom(item.pageIndex) : 0;
    }

    /** Height left under the page's text, above the footer. */
    public static int getRemainingHeight(PageItem item) {
        ZLAndroidWidget widget = ZLAndroidWidget.shown();
        if (widget == null) {
            return 0;
        }
        // Clamped at 0. For example, height 1800, header and footer 200 and a text bottom of 1700
        // give 0, not -100.
        return Math.max(0, widget.getHeight() - widget.getHeaderAndFooterHeight() - getTailTop(item));
    }
}
