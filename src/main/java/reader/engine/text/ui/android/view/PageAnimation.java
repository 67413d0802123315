/*
 * Holds the shared state and timing for animating page turns in the reader view, and leaves
 * drawing, hit-testing and scroll targets to subclasses. A turn starts either through
 * startManualScrolling, then updateManualPosition and finishManualScroll, or directly through
 * startAnimation. Both paths set startTime to 0. initAnimation then records the real start time
 * and scrollTime, and getOffsetAt turns elapsed time into a pixel offset. stopScrolling returns to
 * idle. Page bitmaps come from the page cache, passed through tail, thanks and banner decorators,
 * unless an inline ad is showing, in which case the ad's bitmap is used.
 */
package reader.engine.text.ui.android.view;

import ac.ColorValue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import ads.AdFrequencyControl;
import ads.BannerManager;
import ads.BraveLia;
import ads.InlineAd;

import app.reader.view.BitmapPageCache;
import app.reader.view.ShiftPageViewController;

import io.ThanksTailManager;

import app.novel.reader.ReaderHelper;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import reader.controller.ReaderController;
import reader.engine.text.core.view.ChapterPosition;
import reader.engine.text.core.view.FlipType;
import reader.page.PageItem;
import app.reader.progress.ReadingProgress;

public abstract class PageAnimation {
    public FlipType orientation;
    public BitmapPageCache pageSource;

    public int currentY; //scroll pos
    public int currentX;

    public int direction; //flip direction, next or previous
    public int startY;
    public int startX;

    public int width;
    public int height;
    public int fullHeight;

    public ScrollState state = ScrollState.NoScrolling;

    /**
     * Also marks the phase: -1 is idle, 0 means a start was requested but not yet timed, and any
     * other value is the timestamp set by initAnimation.
     */
    public long startTime; //scroll start time
    /**
     * Animation time left after a drag, computed in initAnimation from the remaining distance.
     */
    public long scrollTime; //scroll time

    public long durationMillis = 250; // full scroll duration

    public int lastX;
    public int lastY;

    /**
     * Direction of the last committed turn. switchPage compares each new turn against it to detect
     * a reversed manual drag.
     */
    public boolean forward = true;

    public PageAnimation(BitmapPageCache source) {
        pageSource = source;
    }

    public abstract void drawContent(Canvas c);

    public abstract ChapterPosition pageAt(int x, int y);

    public abstract void scrollTo(Integer x, Integer y);

    public void onScrollFinished() {
    }
    //calculate current offset of scroll
    public int getOffsetAt(long currentTime) {
        // Returns 0 until initAnimation has set a real start time.
        if (startTime <= 0) return 0;
        int result;
        if (orientation == null || orientation.horizontal) {
            long time = currentTime - startTime;
            // Past scrollTime the offset jumps to one beyond the page size, which marks
            // completion. Otherwise it grows linearly over durationMillis; for example, 125 ms
            // into a 250 ms turn on a 1080-wide page gives 540.
            if (time > scrollTime)
                result = width + 1;
            else
                result = (int) (((double) time / durationMillis) * width);
        } else {
            long time = currentTime - startTime;
            if (time > scrollTime)
                result = height + 1;
            else
                result = (int) (((double) time / durationMillis) * height);
        }
        return result;
    }

    public Bitmap getPageBitmap() {
        // Regular pages are used only when inline ad mode is not shown and no ad precedes this
        // page.
        if (pageSource != null && !InlineAd.getInstance().isModeShown() && !InlineAd.getInstance().isPreviousAd()) {
            ChapterPosition current = ChapterPosition.current;
            Bitmap readyBitmap = pageSource.getReadyBitmap(current);
            // The decorators run in a fixed order, each taking the previous one's result.
            readyBitmap = BraveLia.getInstance().applyTailAd(readyBitmap, current);
            readyBitmap = ThanksTailManager.getInstance().decorateBitmap(readyBitmap, current);
            readyBitmap = BannerManager.getInstance().prepareBanner(readyBitmap, current);
            if (BraveLia.getInstance().isShowing()) {
            	BraveLia.getInstance().dispatchState(2);
            }
            if (ThanksTailManager.getInstance().needsReset()) {
            	ThanksTailManager.getInstance().reset();
            }
            return readyBitmap;
        }
        // Otherwise the inline ad bitmap is returned. Its state is advanced only when ad mode is
        // shown and the reader is not ad-free.
        if (InlineAd.getInstance().isModeShown() && !ReaderHelper.isAdFree()) {
            Log.d("adInside", "s4 : getBitmapFrom\uff0cshow ad -> fromBitmap ");
        	InlineAd.getInstance().dispatchState(2);
        }
        return InlineAd.getInstance().getBitmap();
    }

    public final synchronized void drawPage(Canvas c) {
        // The profile background is painted first so that transparent areas of the page show it.
        // drawContent still runs when the canvas is null.
        if (c != null) {
            ReaderController core = ReaderHelper.getReaderCore();
            if (core != null) {
                ColorValue color = core.getProfile().backgroundColor.getValue();
                if (color != null) {
                    c.drawColor(Color.argb(color.alpha, color.red, color.green, color.blue));
                }
            }
        }
        drawContent(c);
    }

    public void setup(FlipType options, int w, int h, int fh) {
        orientation = options;
        width = w;
        height = h;
        fullHeight = fh;
        // Resets to idle, so getOffsetAt returns 0 until a new turn starts.
        startTime = -1;
    }

    public void startAnimation(ChapterPosition which, Integer tox, Integer toy, int speedHint) {
        // A value of 0 asks initAnimation to take the next frame time as the start.
        startTime = 0;
        state = ScrollState.AnimatedScrollingForward;
        // orientations 1 and 2 move the opposite way for the next page
        switch (orientation.ordinal()) {
            case 1:
            case 2:
            	direction = (which == ChapterPosition.next ? -1 : 1);
            	scrollTo(tox, toy);
                break;
            case 0:
            case 3:
            	direction = (which != ChapterPosition.next ? -1 : 1);
            	scrollTo(tox, toy);
                break;
            default:
            	scrollTo(tox, toy);
                break;
        }
    }

    /**
     * Direction 4 marks a turn finished from a manual drag. In that case the counters move only
     * when the drag reverses the previous direction, and forward is left unchanged. Any other
     * direction records the new forward value and always moves the counters. The ad check runs
     * only when the target page item exists and the turn matches forward.
     */
    public void switchPage(ChapterPosition which, boolean switchNextChapter, int direction) {
        ReadingProgress reader = ReaderHelper.getActiveBookView();
        if (reader == null) return;
        PageItem chapterPageItem = reader.getPageItem(ChapterPosition.next);
        if (!switchNextChapter) {
        	chapterPageItem = reader.getPageItem(ChapterPosition.previous);
        }
        if (direction == 4) {
            if (this.forward ^ switchNextChapter) {
                InlineAd.getInstance().adjustCounter(switchNextChapter);
                AdFrequencyControl.onPageTurn(switchNextChapter);
            }
        } else {
            this.forward = switchNextChapter;
            InlineAd.getInstance().adjustCounter(switchNextChapter);
            AdFrequencyControl.onPageTurn(switchNextChapter);
        }
        if (chapterPageItem == null) {
        	return;
        }
        if (this.forward ^ switchNextChapter) {
        	return;
        }
        // The chapter ad decision is skipped while reading mode is active, but the checkAd query
        // is still sent.
        if (!ShiftPageViewController.isReadingModeActive()) {
            ReaderHelper.shouldShowAd(chapterPageItem.chapterId, InlineAd.getInstance().getCount(), true);
        }
        ReaderHelper.queryReaderString("checkAd", ReaderHelper.buildChapterTag(chapterPageItem.chapterIndex));
       
   }

    public Bitmap getBitmapForScrolling() {
    	if (this.pageSource != null && !InlineAd.getInstance().isNextAd()) {
            ChapterPosition curPosition;
            // When scrolling toward the previous page and an ad sits there, the current page is
            // drawn instead.
            if (currentPage() != ChapterPosition.previous || !InlineAd.getInstance().isPreviousAd()) {
            	curPosition = currentPage();
            } else {
            	curPosition = ChapterPosition.current;
            }           
            Bitmap bm = pageSource.getReadyBitmap(curPosition);
            bm = BraveLia.getInstance().applyTailAd(bm, curPosition);
            bm = ThanksTailManager.getInstance().decorateBitmap(bm, curPosition);
            bm = BannerManager.getInstance().prepareBanner(bm, curPosition);
            return bm;
        } 
        return InlineAd.getInstance().getBitmap();
    }

    public void updateManualPosition(int x, int y) {
        if (state != ScrollState.ManualScrolling) return;
            currentX = x;
            currentY = y;
    }

    public void finishManualScroll(int x, int y, int velocity) {
        if (state != ScrollState.ManualScrolling)
            return;
        ChapterPosition currentPage = pageAt(x, y);
        // Releasing on the current page returns early and leaves the state as ManualScrolling.
        if (currentPage == ChapterPosition.current) return;
        startTime = 0;
        int deltaToBound = getScrollDelta(x, y, velocity);
        ZLibrary zl = ZLibrary.Instance();
        int dpi = zl == null ? 160 : zl.getDisplayDPI();
        // The turn commits when the drag exceeds the smaller of two limits: a third of the height
        // in landscape or a quarter of the width in portrait, and half an inch. On a 1080x1920
        // portrait screen at 480 dpi, r is min(270, 240) = 240, so a 300 px drag turns the page.
        int r = Math.min(width > height ? height / 3 : width / 4, dpi / 2);
        boolean flipSuccessed = Math.abs(deltaToBound) > r;
        if (flipSuccessed) {
            state = ScrollState.AnimatedScrollingForward;
        } else {
            state = ScrollState.AnimatedScrollingBackward;
        }
        boolean nextPage = flipSuccessed;
        // A drag that started on the previous page reverses the meaning, so a committed turn there
        // goes backward.
        if (currentPage() == ChapterPosition.previous) {
            nextPage = !nextPage;
        }
        direction = (nextPage ? -1 : 1);
        switchPage(currentPage(), nextPage, 4);
        ReaderHelper.notifyNextPage(); 
    }

    public void initAnimation(long currentTime) {
    	// Runs once per turn: only the first frame after startTime was set to 0 computes the
    	// timing.
    	if (startTime == 0) {
            // animation starts
            startTime = currentTime;
            lastX = currentX;
            lastY = currentY;
            if (orientation != null && !orientation.horizontal) {
                int delta = Math.abs(lastY - startY);
                if (state == ScrollState.AnimatedScrollingForward) {
                    // A forward animation covers the rest of the page, while a backward one
                    // retraces the dragged distance. The horizontal branch below does the same
                    // with width.
                    delta = height - delta;
                }
                scrollTime = (long) (((double) delta / height) * durationMillis);
            } else {
                int delta = Math.abs(lastX - startX);
                // With width 1000, a 300 px drag and durationMillis 250, a forward turn takes 175
                // ms and a backward one takes 75 ms.
                if (state == ScrollState.AnimatedScrollingForward) {
                    delta = width - delta;
                }
                scrollTime = (long) (((double) delta / width) * durationMillis);
            }
        }
    }

    public final ChapterPosition currentPage() {
        return pageAt(currentX, currentY);
    }

    public void startManualScrolling(int x, int y) {
        state = ScrollState.ManualScrolling;
        startX = currentX = x;
        startY = currentY = y;
        ReaderHelper.notifyNextPage();
    }

    public boolean isScrolling() {
        return state != ScrollState.NoScrolling;
    }

    public synchronized void stopScrolling() {
    	state = ScrollState.NoScrolling;
    	direction = 0;
        startTime = -1;
    }

    public int getScrollDelta(int x, int y, int velocity) {
        // Vertical flips measure along y; horizontal or unset orientation measures along x,
        // matching getOffsetAt.
        if (orientation != null && !orientation.horizontal) {
            return y - startY;
        } else {
            return x - startX;
        }
    }

}
