package ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import app.novel.reader.ReaderHelper;
import app.reader.view.ShiftPageViewController;
import app.reader2.ActivityHolder;
import dc.ReaderContext;
import store.LastPageStore;
import jb.CidUtils;
import reader.controller.ReaderController;
import reader.page.PageItem;
import reader.page.PageState;
import reader.engine.text.core.view.ChapterPosition;
import app.reader.progress.ReadingProgress;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Singleton that decides whether the bottom banner may show on the reader page. Show and hide
 * requests go through dispatchState, which records hides in mode.
 */
public class BannerManager extends AdPageBase {

    public static BannerManager instance;
    /**
     * Static, and replaced by every constructor call. It is true once showBanner has loaded the
     * banner, and release() clears it so the next show loads again.
     */
    public static AtomicBoolean shownFlag;
    /**
     * Seconds between scheduled refreshes. Zero or a negative value means resetRefresh schedules
     * nothing.
     */
    public static int refreshIntervalSec;
    public volatile boolean refreshing;

    public Runnable hideRunnable = new ManagerSyncTask(this);

    public Runnable refreshRunnable = new ManagerRefreshTask(this);


    public BannerManager() {
        shownFlag = new AtomicBoolean(false);
    }

    /**
     * Draws overlay onto bitmap in place at the bottom of the reader widget and always returns the
     * same bitmap. The bitmap is left unchanged when either bitmap is null, the chapter may not
     * show ads, or the widget is missing.
     */
    public static Bitmap drawOverlay(Bitmap bitmap, Bitmap overlay, PageItem chapter) {
        Canvas canvas;
        try {
            if (bitmap == null || overlay == null) {
                return bitmap;
            }
            if (!ReaderHelper.canShowAdForChapter(chapter)) {
                return bitmap;
            }
            canvas = new Canvas(bitmap);
            View view = ReaderHelper.getReaderWidget();
            if (view == null)
                return bitmap;
            // Example: a widget 1920 px high and an overlay 150 px high give y = 1770, so the
            // overlay's bottom edge meets the widget's.
            int y = view.getHeight() - overlay.getHeight();
            if (overlay.getHeight() == 0) {
                y -= ReaderHelper.getBottomBarHeight();
            }
            canvas.drawBitmap(overlay, 0.f, y, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Created on first use. release() clears instance, so the next call builds a fresh manager and
     * a fresh shownFlag.
     */
    public static BannerManager getInstance() {
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null) {
                    instance = new BannerManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int dispatchState(int state) {
        FBReader fBReader = ReaderHelper.getFbReader();
        if(fBReader == null || !fBReader.isInForeground()) {
            return state3;
        }
        if (state == 0) {
            // && binds tighter than ||, so this shows when reading mode is active with a legal
            // banner, or whenever canShowBanner() holds.
            if (ShiftPageViewController.isReadingModeActive() && ReaderHelper.canShowLegalBanner() || canShowBanner()) {
                showBannerOnUi();
                // The banner loads only once until release() clears the flag.
                if (shownFlag == null || !shownFlag.get()) {
                    showBanner();
                }
            }
        } else if (state == 3) {
            // The value "1" under freezeState keeps the current mode and skips the hide.
            if (TextUtils.equals("1" , ReaderHelper.getReaderConfig("freezeState"))) {
                return state3;
            }
            // The hide layout task is posted only when mode is not already reset, but mode becomes
            // 3 either way.
            if (!isModeReset()) {
                FBReader fb = ReaderHelper.getFbReader();
                if (fb != null)
                    fb.runOnUiThread(new LayoutHideTask(this, fb));
            }
            state3 = 3;
        }
        return state3;
    }

    /**
     * Returns 0 when both the current page and its neighbour show the banner, and 2 when the
     * neighbour's loadState is 0. Everything else gives 1, including a missing view or page.
     * checkProgress true compares with the next page, false with the previous one.
     */
    public int getNavigationState(ChapterPosition navigation, boolean checkProgress) {
        ReadingProgress progress = ReaderHelper.getActiveBookView();
        if (progress == null) {
            return 1;
        }
        PageItem chapterCurrent = progress.getPageItem(navigation);
        PageItem item;
        if (chapterCurrent == null) {
            return 1;
        }
        boolean visible = true;
        // While InlineAd.state3 is 0, current visibility comes from InlineAd and the neighbour
        // counts as visible.
        boolean neverShownAd = InlineAd.getInstance().state3 == 0;
        if (neverShownAd) {
            visible = InlineAd.getInstance().isAdVisible();
        } else {
            visible = chapterCurrent.adEnabled;
        }
        if (checkProgress) {
            item = progress.getPageItem(ChapterPosition.next);
            if (item == null) {
                return 1;
            }
            boolean visibleItem = true;
            if (!neverShownAd) {
                int count = InlineAd.getInstance().getCount();
                if (ReaderHelper.shouldShowAd(item.chapterId, count, false)) {
                    visibleItem = InlineAd.getInstance().isAdVisible();
                } else {
                    visibleItem = item.adEnabled;
                }
            }
            if (visible && visibleItem) {
                return 0;
            } else if (item != null && item.loadState == 0) {
                return 2;
            } else {
                return 1;
            }
        } else {
            item = progress.getPageItem(ChapterPosition.previous);
            if (item == null) {
                return 1;
            }
            boolean visibleItem = true;
            if (!neverShownAd) {
                int count = InlineAd.getInstance().getCount();
                if (ReaderHelper.shouldShowAd(item.chapterId, count, false)) {
                    visibleItem = InlineAd.getInstance().isAdVisible();
                } else {
                    visibleItem = item.adEnabled;
                }
            }
            if (visible && visibleItem) {
                return 0;
            } else if (item != null && item.loadState == 0) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Always returns pageBitmap unchanged. shouldShowBanner is called only for its side effects,
     * and its result is ignored.
     */
    public Bitmap prepareBanner(Bitmap pageBitmap, ChapterPosition flip) {
        ReadingProgress activeBookView = ReaderHelper.getActiveBookView();
        if (activeBookView == null) {
            return pageBitmap;
        }
        PageItem bookView = activeBookView.getPageItem(flip);
        if (bookView == null || bookView.adDisabled) {
            return pageBitmap;
        }
        shouldShowBanner(bookView);
        return  pageBitmap;

    }

    /**
     * view is stored first because runOnMainThread and bindView read it, and bindView may replace
     * a null view with a cached one. A non-empty uk calls showBanner even if dispatchState already
     * loaded the banner.
     */
    public void attach(View view, String uk) {
        this.view = view;
        runOnMainThread();
        resetRefresh();
        bindView();
        if (canShowBanner()) {
            if (ReaderHelper.canShowAdForChapter(ReaderHelper.getCurrentChapter())) {
                dispatchState(0);
                if (!TextUtils.isEmpty(uk))
                    showBanner();
            } else {
                dispatchState(3);
            }
        }
        ZLAndroidWidget readerWidget = ReaderHelper.getReaderWidget();
        if (readerWidget != null && InlineAd.getInstance().isAdVisible()) {
            readerWidget.refreshForBanner(true);
        }
    }

    /**
     * False when there is no reader view or no page at flip.
     */
    public boolean hasBannerFor(ChapterPosition flip) {
        ReadingProgress activeBookView = ReaderHelper.getActiveBookView();
        if (activeBookView == null) {
            return false;
        }
        PageItem chapterCurrent = activeBookView.getPageItem(flip);
        return chapterCurrent != null ? chapterCurrent.adEnabled : false;
    }

    /**
     * True only when every check passes: the chapter key is absent from the store, a legal banner
     * is allowed, and the page is not Preparing, Failed_Login or Failed_Pay. The ad must also be
     * enabled and not disabled, the ad interval positive, the page Ready, AD or Failed_Data, and a
     * view attached. currentItem must be non-null.
     */
    public final boolean shouldShowBanner(PageItem currentItem) {
        LastPageStore messenger = ReaderHelper.getReaderMessenger();
        boolean hasDeviceFile = messenger != null && !isHudongCached(messenger, CidUtils.chapterIdAt(currentItem.chapterIndex));
        if (!hasDeviceFile)
            return false;
        if (!ReaderHelper.canShowLegalBanner())
            return false;
        int fixedOffset = ReaderHelper.getAdInterval(currentItem.chapterId);
        int chapterId = currentItem.chapterIndex;
        LastPageStore store = ReaderHelper.getReaderMessenger();
        // Runs before the page-state checks, so it happens even when this method returns false.
        if (store != null && !isHudongCached(store, CidUtils.chapterIdAt(chapterId))) {
            ReaderHelper.handleUncachedChapter();
        }

        boolean canShowAd = ReaderHelper.shouldShowAd(currentItem.chapterId, InlineAd.getInstance().getCount(), false);

        PageState state = currentItem.state;
        if(state == PageState.Preparing || state == PageState.Failed_Login || state == PageState.Failed_Pay)
            return false;

        if(canShowAd){
            // Assumes the current holder is a ReaderController. When the ad applies, a controller
            // that is not ready blocks the banner unless the inline ad is visible.
            ReaderController controller = (ReaderController) ActivityHolder.instance;
            if(controller != null && !controller.isReaderReady() && !InlineAd.getInstance().isAdVisible()){
                return false;
            }
        }

        if(currentItem.adDisabled){
            return false;
        }

        if(!currentItem.adEnabled){
            return false;
        } else if (hasDeviceFile && fixedOffset > 0) {
            PageState pageState = currentItem.state;
            if ((pageState == PageState.Ready || pageState == PageState.AD || pageState == PageState.Failed_Data)
                    && view != null) {
                return true;
            }
        }

        return false;
    }

    public final void setState(int state) {
        state3 = state;
    }

    /**
     * Synchronized so each caller's flag set and load happen together. The flag is set before
     * loading.
     */
    public final synchronized void showBanner() {
        LastPageStore messenger = ReaderHelper.getReaderMessenger();
        if(messenger == null){
            return;
        }
        BannerManager.shownFlag.set(true);
        messenger.onBannerAction("banner");
    }

    /**
     * Posts the hide task on the view 500 ms later, and posts nothing without a view. release()
     * removes it.
     */
    public void scheduleHide(){
        Runnable runnable = this.hideRunnable;
        if(runnable != null) {
            View v = this.view;
            if(v != null)
                v.postDelayed(runnable, 500);
        }
    }

    /**
     * A banner already shown is left alone. On Preparing, Failed_Login or Failed_Pay pages the
     * banner is neither shown nor hidden.
     */
    public void refreshBanner() {
        PageItem chapter = ReaderHelper.getCurrentChapter();
        boolean canShowAd = ReaderHelper.canShowAdForChapter(chapter);
        int state;
        if (canShowAd) {
            if (canShowBanner()) {
                if (isModeShown())
                    return;
                state = 0;
            } else {
                chapter = ReaderHelper.getCurrentChapter();
                PageState pageState = chapter.state;
                if(pageState == PageState.Preparing || pageState == PageState.Failed_Login || pageState == PageState.Failed_Pay) {
                    return;
                }
                state = 3;
            }
        } else {
            state = 3;
        }

        dispatchState(state);
    }

    /**
     * Returns whether a banner bitmap exists, not whether binding worked. A cached view is adopted
     * only when none is attached, and errors are swallowed.
     */
    public boolean bindView() {
        FBReader fBReader = ReaderHelper.getFbReader();
        if(fBReader == null) {
            return false;
        }
        if (fBReader.getBannerBar() == null) {
            return false;
        }

        try {
            if (this.view == null) {
                LastPageStore bookInfo = ReaderHelper.getReaderMessenger();
                if (bookInfo != null) {
                    View cached = bookInfo.createView("get_lite_reader_ad_banner_view", true);
                    if (cached != null) {
                        this.view = cached;
                    }
                }
            }
            if (InlineAd.getInstance().isAdVisible()) {
                // Paints the banner bitmap onto the inline ad bitmap in place.
                drawOverlay(InlineAd.getInstance().getBitmap(), cachedBitmap, ReaderHelper.getCurrentChapter());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cachedBitmap != null;
    }

    public boolean canShowBanner() {

        PageItem queried = ReaderHelper.getCurrentChapter();
        if (queried == null) {
            return false;
        }

        return shouldShowBanner(queried);
    }

    public void redrawBanner() {
        if(!InlineAd.getInstance().isAdVisible()){
            return;
        }
        drawOverlay(InlineAd.getInstance().getBitmap(), cachedBitmap, ReaderHelper.getCurrentChapter());
    }

    /**
     * Acts on the static instance rather than on this. Pending hide callbacks are removed before
     * the view is dropped.
     */
    public void release() {
        listener = null;
        if (instance != null) {
            if (instance.view != null) {
                instance.view.removeCallbacks(instance.hideRunnable);
                instance.view = null;
            }
            instance = null;
        }
        if (shownFlag != null){
            shownFlag.set(false);
        }
    }

    /**
     * On the main thread the call runs directly. From other threads it is posted through view, and
     * skipped when no view is attached.
     */
    public final void runOnMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ReaderHelper.getReaderBookInfo();
        } else if (view != null) {
            view.post(new ManagerPrepareTask(this));
        }
    }

    public void showBannerOnUi() {
        FBReader fb = ReaderHelper.getFbReader();
        if (fb == null) {
            return;
        }
        fb.runOnUiThread(new ManagerLayoutTask(this, fb));
    }

    /**
     * Each call posts another delayed refresh without removing earlier ones. Example: 15 s posts
     * after 15000 ms, and intervals above 2147483 s overflow the int milliseconds.
     */
    public void resetRefresh() {
        refreshing = false;
        ReaderContext readerContext = ReaderHelper.getReaderCore();
        if (readerContext != null) {
            if (refreshIntervalSec > 0) {
                readerContext.postDelayed(refreshRunnable, refreshIntervalSec * 1000);
            }
        }
    }

    /** Whether the chapter is in the host's cache of chapters with interactions. */
    private static boolean isHudongCached(LastPageStore store, String cid) {
        Object cids = store.getReaderData("GET_HUDONG_CACHE_CID_MAP", null);
        return cids instanceof java.util.Set && ((java.util.Set) cids).contains(cid);
    }
}
