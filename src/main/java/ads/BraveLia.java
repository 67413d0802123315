package ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.novel.reader.ReaderHelper;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.engine.text.core.view.ChapterPosition;
import reader.page.PageItem;

/**
 * The chapter-tail ad: a view drawn at the foot of the page that ends a chapter. Its states are
 * those of {@link AdPageBase}: 0 shown, 1 hidden, 2 shifted off the page, 3 reset.
 */
public class BraveLia extends AdPageBase {
    private static BraveLia instance;
    /** The page that shows the ad. */
    private PageItem shownPage;

    /**
     * Built lazily once; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized BraveLia getInstance() {
        if (instance == null) {
            instance = new BraveLia();
        }
        return instance;
    }

    @Override
    public int dispatchState(int state) {
        // Showing needs an ad view; the other states always apply.
        if (state != 0 || adView != null) {
            state3 = state;
        }
        // When a show is refused for lack of a view, the old state comes back, so the caller can
        // see the show did not happen.
        return state3;
    }

    public boolean isShowing() {
        return isModeShown();
    }

    /** Back to the reset state, with no page shown. */
    public void resetState() {
        // The page is cleared first, so the ad is not drawn on a stale page.
        shownPage = null;
        dispatchState(3);
    }

    /** A chapter's page came on screen: the ad shows on it. */
    public void onChapterShown(PageItem page) {
        // The page is kept even when the show is refused for lack of an ad view; the state then
        // stays as it was.
        shownPage = page;
        dispatchState(0);
    }

    /** Draws the ad view at the foot of the page's bitmap while the ad shows on the current page. */
    public Bitmap applyTailAd(Bitmap bitmap, ChapterPosition position) {
        View view = adView;
        // Any missing piece leaves the bitmap untouched. A width of 0 means the view has not been
        // laid out yet.
        if (bitmap == null || view == null || !isShowing() || shownPage == null
                || position != ChapterPosition.current || view.getWidth() == 0) {
            return bitmap;
        }
        // Draws into the given bitmap in place, so it must be mutable; the same object is
        // returned.
        Canvas canvas = new Canvas(bitmap);
        // Shifts the origin down so the bottom of the view meets the bottom of the page; e.g. a
        // 1920-pixel page and a 300-pixel view start at y 1620.
        canvas.translate(0, bitmap.getHeight() - view.getHeight());
        view.draw(canvas);
        return bitmap;
    }

    /** Repaints the page after the delay, so that a changed ad is drawn. */
    public void scheduleRedraw(long delayMillis) {
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        // With no reader widget yet, no redraw is scheduled.
        if (widget != null) {
            widget.postInvalidateDelayed(delayMillis);
        }
    }
}
