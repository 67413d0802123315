/*
 * Keeps one shared inline ad page for the reader. It loads an ad view, renders it into a cached
 * bitmap sized to the reader's ad root, and moves the ad through states 0 to 3 (0 shown, 1 next, 2
 * previous). requestAd posts AdLoadTask, which fetches the view and calls refreshBitmap.
 * dispatchState(0) posts AdShowTask to attach the live view, while the other states may post
 * AdHideTask through hideView. Every state change goes through setState, which tells the reader
 * about the change and reports an impression on entering state 0.
 */
package ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import reader.page.PageItem;
import app.reader.progress.ReadingProgress;
import reader.engine.text.core.view.ChapterPosition;
import app.novel.reader.BitmapViewProvider;
import app.novel.reader.ReaderUtils;
import pager.PagerState;
import app.reader.view.ShiftPageViewController;
import store.LastPageStore;

import org.geometerplus.android.fbreader.FBReader;

public class InlineAd extends AdPageBase {
    /**
     * Threshold for the reader-mode count: adjustCounter sets overLimit once getCount reaches it,
     * and getLimit returns it outside ad-time mode.
     */
    public static int defaultLimit;

    static {
        defaultLimit = 10;
    }

    public boolean enabled;
    public long bookCount;
    public long readerCount;
    /**
     * Bound used by hasLessThan, which lets updateCounter(false) zero tagCounter once tagCounter
     * goes past 3.
     */
    public int maxPerPage;
    /**
     * Chapter key of the page the ad was requested for; it is sent with setCurPageId and used for
     * impression tracking.
     */
    public String pageId;
    /**
     * Posted on the ad view by AdShowTask, and removed again by reset and recycleViews.
     */
    public Runnable updater;
    public int pending;
    /**
     * Increases with each updateCounter(true) and is stored as a tag on the ad view.
     */
    public int tagCounter;
    public boolean overLimit;
    public int state2;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile InlineAd msInstance;

    public InlineAd() {
        super();
        this.enabled = false;
        this.maxPerPage = 3;
        this.state2 = 1;
        this.pending = 0;
        this.tagCounter = 0;
        this.bookCount = 0L;
        this.overLimit = false;
        this.updater = new RenderTailAdTask(this);
    }

    /**
     * Creates the instance lazily. The second null check under the class lock stops two threads
     * from each creating one.
     */
    public static InlineAd getInstance() {
        if (msInstance == null) {
            synchronized (InlineAd.class) {
                if (msInstance == null) {
                    msInstance = new InlineAd();
                }
            }
        }
        return msInstance;
    }

    /**
     * Drops the singleton, so the next getInstance builds a fresh InlineAd. Before that it stops
     * the live view's updater and forgets the view.
     */
    public void reset() {
        this.listener = null;
        if (msInstance != null) {
            if (msInstance.adView != null) {
                msInstance.adView.removeCallbacks(msInstance.updater);
                msInstance.adView = null;
            }
            // The reward-video config singleton is reset as well: retries go to 0, both flags are
            // cleared, the status becomes 999, pending handler messages are dropped and its static
            // listener is removed.
            RewardVideoConfig config = RewardVideoConfig.getInstance();
            config.retryCount = 0;
            config.loaded = false;
            config.loading = false;
            config.status = 999;
            Handler handler = config.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            RewardVideoConfig.listener = null;
            msInstance = null;
        }
    }

    @Override
    public int dispatchState(int state) {
        // Moves the ad to the requested state and returns the resulting state3. States 1 and 2
        // hide the ad only when it is ready and not already in that state, so otherwise state3
        // stays unchanged.
        switch (state) {
            case 2:
                if (this.isReady() && !this.isModeShifted()) {
                    this.hideView();
                    setState(2);
                    break;
                }
                break;
            case 1:
                if (this.isReady() && !this.isModeHidden()) {
                    this.hideView();
                    setState(1);
                }
                break;
            case 3:
                if (!this.isModeReset()) {
                    this.hideView();
                }
                setState(3);
                break;
            case 0:
                // State 0 needs ad support and either a live ad view, or a rendered page outside
                // reading mode (adState 3 or 2). It is skipped when the ad is already shown.
                if (AdPageBase.isAdSupported() && (this.adView != null || !ShiftPageViewController.isReadingModeActive() && (this.adState == 3 || this.adState == 2)) && !this.isModeShown()) {
                    FBReader readerActivity = ReaderUtils.getFbReader();
                    if (readerActivity == null) break;
                    AdShowTask runnable = new AdShowTask(this, readerActivity);
                    readerActivity.runOnUiThread(runnable);
                    // The state is set right away, before the UI thread has attached the view.
                    setState(0);
                }
                break;
        }
        return this.state3;
    }

    /**
     * Returns the bitmap that was passed in when it is still the right size, and otherwise a new
     * RGB_565 bitmap. It returns null when there is no reader or ad root, or when allocation runs
     * out of memory. The old bitmap is passed to the shared BitmapCache.
     */
    public Bitmap renderToBitmap(Bitmap bitmap, View view) {
        FBReader readerActivity = ReaderUtils.getFbReader();
        if (readerActivity == null) return null;
        View widget = readerActivity.getAdRoot();
        if (widget == null) {
            return null;
        }
        // The ad root may not be measured yet (width 0). In that case the width falls back to
        // getScreenSize, and the height to the display's heightPixels, or widthPixels in
        // landscape.
        int measuredWidth = widget.getMeasuredWidth();
        if (measuredWidth <= 0) {
            measuredWidth = AdPageBase.getScreenSize();
        }

        int measuredHeight = widget.getMeasuredHeight();
        if (measuredHeight <= 0) {
            DisplayMetrics dm = ReaderUtils.getWidgetContext().getResources().getDisplayMetrics();
            measuredHeight = ReaderUtils.isLandscape() ? dm.widthPixels : dm.heightPixels;
        }
        try {
            if (bitmap != null && !bitmap.isRecycled() && bitmap.getHeight() == measuredHeight && bitmap.getWidth() == measuredWidth) {
                // the old bitmap still fits the ad root and is reused
            } else {
                Bitmap stub = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565);
                if (bitmap != null && bitmap != stub) {
                    try {
                        if (BitmapCacheHolder.primaryCache == null) {
                            BitmapCacheHolder.primaryCache = new BitmapCache();
                        }
                        BitmapCacheHolder.primaryCache.addBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If caching the old bitmap fails, the new bitmap is returned blank,
                        // without drawing the view.
                        return stub;
                    }
                }
                bitmap = stub;
            }
        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // For any other failure the bitmap that was passed in is returned unchanged.
            return bitmap;
        }
        Bitmap rendered = null;
        Canvas canvas = null;
        int widthSpec;
        int heightSpec;
        try {
            widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
            heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY);
            if (view != null) {
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                // A BitmapViewProvider supplies its own child view to draw. Both views get exact
                // specs equal to the bitmap size.
                View target = view instanceof BitmapViewProvider ?
                        ((BitmapViewProvider) view).getBitmapView() : view;
                target.measure(widthSpec, heightSpec);
                target.layout(0, 0, target.getMeasuredWidth(), target.getMeasuredHeight());
                canvas = new Canvas(bitmap);
                // The theme color fills the bitmap first so that transparent parts of the ad match
                // the page.
                canvas.drawColor(ReaderUtils.getNovelThemeColor(target.getContext()));
                target.draw(canvas);
                rendered = bitmap;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If measuring or drawing throws, rendered stays null. A hidden ad skips the banner step.
        // With a null view, rendered is null and goes to prepareBanner.
        if (view != null && !isAdVisible()) {
            return rendered;
        }
        return BannerManager.getInstance().prepareBanner(rendered, ChapterPosition.current);
    }

    /**
     * Works only in reading mode. It walks the view tree, clears the bitmap of every ImageView,
     * and removes the updater from each ViewGroup it visits.
     */
    public void recycleViews(View v) {
        if (!ShiftPageViewController.isReadingModeActive() || !(v instanceof ViewGroup)) {
            return;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); ++i) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child instanceof ViewGroup) {
                this.recycleViews(child);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setImageBitmap(null);
            }
        }
        v.removeCallbacks(this.updater);
    }

    /**
     * With true, it increases tagCounter and tags the ad view with it. With false, it zeroes the
     * counter once it exceeds maxPerPage; for example, 4 > 3 resets it to 0.
     */
    public void updateCounter(boolean reset) {
        if (reset) {
            ++this.tagCounter;
            if (this.adView != null) {
                this.adView.setTag(R.id.reader_inner_ad_tag, Integer.valueOf(this.tagCounter));
            }
        } else if (hasLessThan(this.tagCounter)) {
            this.tagCounter = 0;
        }
    }

    /**
     * In ad-time mode, only bookCount changes. Otherwise bookCount is zeroed and readerCount moves
     * by one; when its absolute value reaches 10, overLimit is set.
     */
    public void adjustCounter(boolean increment) {
        if (ReaderUtils.isTimeToShowAd()) {
            this.bookCount = (increment ? bookCount + 1 : bookCount - 1);
            this.bookCount = bookCount;
        } else {
            this.bookCount = 0;
            this.readerCount = increment ? readerCount + 1 : readerCount - 1;
            this.readerCount = readerCount;
            if (this.getCount() >= defaultLimit) {
                this.overLimit = true;
            }
        }
    }

    /**
     * True only when count is greater than maxPerPage.
     */
    public boolean hasLessThan(int count) {
        return this.maxPerPage < count;
    }

    /**
     * Returns false when there is no book view, reader activity or widget. Otherwise it records
     * pageId and queues AdLoadTask, and returns true before the ad has loaded. A null messenger
     * makes that task do nothing.
     */
    public boolean requestAd(boolean refresh) {
        LastPageStore adClient = ReaderUtils.getReaderMessenger();
        ReadingProgress range = ReaderUtils.getActiveBookView();
        Activity fbReader = ReaderUtils.getFbReader();
        if (range == null || fbReader == null || ReaderUtils.getReaderWidget() == null) {
            return false;
        }
        PageItem position = range.getPageItem(ChapterPosition.current);
        // pageId is set here, before the load runs, so AdShowTask and reportImpression use this
        // page's key.
        this.pageId = ReaderUtils.buildChapterKey(position);
        fbReader.runOnUiThread(new AdLoadTask(this, adClient, position, refresh));
        return true;
    }

    /**
     * The reader is told only when the state actually changes. state3 is stored before
     * reportImpression runs, because that method checks isModeShown first; an impression is
     * reported on every call with 0, even a repeated one.
     */
    public final void setState(int state) {
        if (this.state3 != state) {
            ReaderUtils.queryReaderString("onCanvasAdStateChange", String.valueOf(state));
        }
        this.state3 = state;
        if (state == 0) {
            this.reportImpression();
        }
    }

    /**
     * Zeroing adState means isReady depends on a cached bitmap until the ad is rendered again. The
     * relaunch is posted to the reader with the refresh flag.
     */
    public void resetAd(boolean refresh) {
        this.adState = 0;
        ReaderUtils.queryReaderString("resetad", "");
        FBReader readerActivity = ReaderUtils.getFbReader();
        if (readerActivity != null) {
            readerActivity.post(new ReaderLauncher(this, refresh));
        }
    }

    /**
     * The ad view's Boolean tag can turn visibility off; without a tag the default is true.
     * canShowLegalBanner returning false always makes the result false.
     */
    public boolean isAdVisible() {
        boolean visible = true;
        if (this.adView != null) {
            Object tag = this.adView.getTag(R.color.BC132_n);
            if (tag != null) {
                visible = (Boolean) tag;
            }
        }
        if (!visible || !ReaderUtils.canShowLegalBanner()) {
            visible = false;
        }
        return visible;
    }

    /**
     * Returns null only when the cached bitmap has been recycled; a null bitmap is returned as
     * null.
     */
    public Bitmap getBitmap() {
        return (this.cachedBitmap == null || !this.cachedBitmap.isRecycled()) ? this.cachedBitmap : null;
    }

    public int getLimit() {
        return ReaderUtils.isTimeToShowAd() ? ReaderUtils.danmuInterval : defaultLimit;
    }

    /**
     * Absolute values, so that counts decremented below zero still reach the limit; for example,
     * -10 counts as 10.
     */
    public int getCount() {
        return (int) (ReaderUtils.isTimeToShowAd() ? Math.abs(bookCount) : Math.abs(readerCount));
    }

    public void hideView() {
        FBReader readerActivity = ReaderUtils.getFbReader();
        if (readerActivity == null) {
            return;
        }
        readerActivity.runOnUiThread(new AdHideTask(InlineAd.this, readerActivity));
    }

    public boolean isPreAd() {
        if (this.adView != null) {
            Object tag = this.adView.getTag(R.id.reader_pre_ad_tag);
            // A missing tag, or a tag that is not a Boolean, counts as not a pre-ad.
            return tag instanceof Boolean ? (Boolean) tag : false;
        }
        return false;
    }

    /**
     * Tracks the impression only while the ad is shown and a messenger exists, and only for ad
     * views that are ViewGroups, keyed by pageId.
     */
    public void reportImpression() {
        LastPageStore adClient;
        if (!this.isModeShown() || (adClient = ReaderUtils.getReaderMessenger()) == null) {
            return;
        }
        View adView = this.adView;
        if (adView != null && adView instanceof ViewGroup) {
            adClient.trackView(this.pageId, adView);
        }
    }

    /**
     * Renders again when there is no bitmap or the pager has asked for a redraw. Without a bitmap,
     * the ad is still ready outside reading mode when adState is 3.
     */
    public boolean isReady() {
        if (!AdPageBase.isAdSupported()) {
            return false;
        }
        if (this.cachedBitmap == null || PagerState.needsRedraw) {
            this.refreshBitmap();
        }
        return this.cachedBitmap != null ? true : (!ShiftPageViewController.isReadingModeActive() && this.adState == 3);
    }

    /**
     * Does nothing without an ad view, leaving adState unchanged. Otherwise adState becomes 3 when
     * rendering gave a bitmap and 0 when it gave null.
     */
    public void refreshBitmap() {
        if (this.adView != null) {
            this.cachedBitmap = this.renderToBitmap(this.cachedBitmap, this.adView);
            this.adState = this.cachedBitmap != null ? 3 : 0;
        }
    }

    /** The ad is the page on screen (state 0). */
    public boolean isCurrentAd() {
        return isModeShown();
    }

    /** The ad is ready as the next page (state 1). */
    public boolean isNextAd() {
        return isModeHidden();
    }

    /** The ad has been turned past and is the previous page (state 2). */
    public boolean isPreviousAd() {
        return isModeShifted();
    }

    /** Shows the ad again when it had been turned past (state 2). */
    public void showIfShifted() {
        if (isModeShifted()) {
            dispatchState(0);
        }
    }
}
