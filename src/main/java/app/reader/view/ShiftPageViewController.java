/*
 * Drives a reader page mode in which pages scroll vertically in a list, and links that list to the
 * shared reader and ad helpers. The controller owns a ShiftPageAdapter and a lazily built
 * PageListView. It listens to the list's scroll callbacks to track the current chapter and
 * position, queue chapter loads, update banner and ad state, send throttled stat reports and snap
 * partly visible ad rows. Static fields (current, loading, paused, lastTurnIndex) are shared by
 * every instance. Most methods return early until initListView, which onReaderLoaded calls first,
 * has built the list.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dc.ReaderContext;
import text.StringUtils;
import model.BookInfo;
import store.LastPageStore;
import app.reader2.ActivityHolder;
import io.NovelLog;
import io.ThanksTailManager;
import jb.CidUtils;
import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;
import helper.ReaderRefreshTask;
import app.cache.TextModelList;
import app.lastpage.LastPageHelper;
import ads.AdFrequencyControl;
import ads.BannerManager;
import ads.InlineAd;
import ads.SmallCacheHolder;
import support.PageConfig2;
import app.stat.StatReporter;
import app.book.BookHolder;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.controller.ReaderController;
import reader.page.PageItem;
import reader.page.PageState;
import app.reader.progress.ReadingProgress;
import app.reader.model.LoginStatus;
import app.android.assets.AndroidLibrary;
import reader.engine.text.ui.android.view.LoadState;
import reader.engine.text.ui.android.view.PageCanvasView;
import reader.engine.text.ui.android.view.PageListView;
import app.reading.progress.ReadProgress;
import app.reading.progress.AdStatus;
import app.reading.progress.ReaderManager;

/**
 * Serves as the scroll listener of the list it builds. It also backs a group of static accessors
 * that let other classes read and write its drag coordinates, views and page settings.
 */
public class ShiftPageViewController
        implements AbsListView.OnScrollListener {
    public Context context;
    public ViewGroup parentView;
    public ShiftPageAdapter adapter;
    public ShiftPageListView listView;
    public ExecutorService executor;
    public ImageView headerImage;
    public ImageView footerImage;
    /**
     * dragX, dragY and dragDelta are written and read only through the static accessors near the
     * end of the class.
     */
    public float dragX;
    public float dragY;
    public float dragDelta;
    /**
     * Static, so it is shared across controllers. The constructor and refreshView set it to false,
     * and onReaderLoaded shows content only while it is false.
     */
    public static boolean loading;
    /**
     * While true, checkReadingState returns false at once and leaves the banner state untouched.
     */
    public static boolean paused;
    /**
     * Reused render target for non-ready pages in getPageBitmap. InlineAd.renderToBitmap receives
     * the previous bitmap on each call.
     */
    public Bitmap cachedBitmap;
    /**
     * Chapter last handled by onChapterChanged. A repeat call with the same index returns
     * immediately.
     */
    public int chapterIndex;
    public View pageShadow;
    /**
     * Set only by backward turns in turnPage. turnPage compares it with the adapter's first empty
     * chapter to decide whether to load that chapter.
     */
    public static int lastTurnIndex = -1;
    /**
     * Time of the last pending-jump cancel in onScroll. It starts at -1, so the first such event
     * always passes the 2-second check.
     */
    public long lastTouchTime = -1L;
    /**
     * Chapter index seen by the previous onScroll call. -1 means no scroll yet, which suppresses
     * the page-change branch on the first call.
     */
    public int lastPageIndex = -1;
    public long lastCheckTime = -1L;
    /**
     * Last chapter for which a checkAd query was sent. It stops repeated queries for the same
     * chapter from onScrollStateChanged and updateCurrentPage.
     */
    public int lastAdPosition = -1;
    /**
     * Last visible row recorded by the ad guard in onScroll. It is used to detect a one-row
     * advance and to ignore backward movement.
     */
    public int lastVisibleIndex;
    /**
     * Top of the last child when the ad guard first runs. 0 means not captured yet.
     */
    public int scrollHeaderOffset;
    /**
     * Time of the last stat report. onScroll sends a new one only if more than 5000 ms have passed
     * since.
     */
    public long lastStatTime = 0L;
    public long lastScrollEventTime = 0L;
    /**
     * Start of the current read-velocity window. 0 means the window has not started.
     */
    public long velocityStartTime;
    public int lastScrollIndex;
    /**
     * Holds the measured page height. A height of 0 means not measured yet, so scrolls are posted
     * until after layout.
     */
    public PageConfig2 pageSettings;
    /** The controller made last. */
    private static ShiftPageViewController current;

    /**
     * Each new controller becomes the static current one that getController returns while a widget
     * exists. The adapter gets a back reference to this controller. listView stays null until
     * initListView runs.
     */
    public ShiftPageViewController(Context context, ViewGroup parentView, int viewHeight, int viewWidth) {
        this.context = context;
        this.parentView = parentView;
        loading = false;
        current = this;
        this.adapter = new ShiftPageAdapter(this);
        this.adapter.setViewSize(viewHeight, viewWidth);
    }

    /**
     * Returns false when there is no widget context or auto switching is off. Otherwise it
     * compares the reader's scroll mode with 3. preloadPage is gated on this result.
     */
    public static boolean isReadingModeActive() {
        if ((getContext() == null) || (!ReaderManager.autoSwitchEnabled)) {
            return false;
        }
        return ReaderManager.getInstance(getContext()).getScrollMode() == 3;
    }

    /**
     * Stores the chapter and position in the adapter. For any position other than the origin
     * joinPosition(0, 0, 0), it also replaces jumpTargets with one key of the form
     * "chapter:position", e.g. chapter 5 at position p gives "5:p". The origin leaves existing
     * targets as they are.
     */
    public void setCurrentPosition(int chapterIndex, String position) {
        if (this.adapter == null) {
            return;
        }
        this.adapter.currentChapter = chapterIndex;
        this.adapter.bookId = position;
        if (!TextUtils.equals(position, TextModelList.joinPosition(0, 0, 0))) {
            this.adapter.jumpTargets.clear();
            this.adapter.jumpTargets.put(this.adapter.currentChapter + ":" + this.adapter.bookId, Boolean.TRUE);
        }
    }

    public boolean isNotAtFirstPage() {
        return (this.listView != null) && (this.listView.getFirstVisiblePosition() != 0);
    }

    /**
     * Negative indexes are invalid, and so are indexes at or beyond the directory's chapter count.
     * With 10 chapters, 0 to 9 pass and 10 fails. When the book data or its directory is missing,
     * any non-negative index passes.
     */
    public final boolean isValidPage(int chapterIndex) {
        if (chapterIndex < 0) return false;
        TextModelList bookData = ShiftPageAdapter.getBookData();
        if (bookData != null) {
            if ((bookData.bookDirectory != null) &&
                    (chapterIndex >= bookData.bookDirectory.chapters.size())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs the reader messenger. It refreshes the banner state through checkReadingState first,
     * then rebinds each visible Ready row. Child i maps to adapter position first visible + i.
     */
    public void updateVisiblePages() {
        if ((this.listView == null) || (this.adapter == null)) {
            return;
        }
        if (ReaderHelper.getReaderMessenger() == null) {
            return;
        }
        checkReadingState();
        int start = this.listView.getFirstVisiblePosition();
        int count = this.listView.getChildCount();
        for (int i = 0; i < count; i++) {
            PageItem item = this.adapter.getItem(start + i);
            View view = this.listView.getChildAt(i);
            if ((item != null) && (item.state == PageState.Ready)) {
                bindPageView(item, view);
            }
        }
    }

    /**
     * The field is updated before the null checks. A call that stops early still counts, so the
     * same index later returns at once. Otherwise the cached chapter model is marked not paid, or
     * not logged in when the style lookup reports a failed login. It is sent to the page store
     * only when the model's own chapterIndex matches the requested one.
     */
    public void onChapterChanged(int chapterIndex) {
        if (this.chapterIndex == chapterIndex) {
            return;
        }
        this.chapterIndex = chapterIndex;
        LastPageStore pageStore = ReaderManager.getInstance(this.context).launcher;
        TextModelList textModelList = ReaderHelper.getChapterState();
        if ((pageStore == null) || (textModelList == null)) {
            return;
        }
        BookInfo cacheModel = textModelList.getCachedModel(chapterIndex);
        if (cacheModel == null) {
            return;
        }
        LoginStatus status = textModelList.getStyleAt(chapterIndex);
        cacheModel.adStatus = AdStatus.STATUS_NOT_PAY;
        if ((status == LoginStatus.FAILED_LOGIN_ERROR)) {
            cacheModel.adStatus = AdStatus.STATUS_NOT_LOGIN;
        }
        if (chapterIndex == cacheModel.chapterIndex) {
            pageStore.updateChapterStatus(this.context, cacheModel);
        }
    }

    /**
     * Records "cid:position" as the adapter's jump target, then has the adapter reload that
     * chapter at that position.
     */
    public void saveProgress(int cid, String position) {
        if (this.adapter == null) {
            return;
        }
        this.adapter.setJumpTarget(cid + ":" + position);
        if (this.adapter != null) {
            this.adapter.reloadChapter(cid, position);
        }
    }

    /**
     * Emptying the load states and the bitmap cache makes getPageBitmap render each page again on
     * its next request. The callback then reloads the page advance info and the adapter refreshes
     * on the UI thread.
     */
    public void clearCache() {
        if (this.adapter == null) {
            return;
        }
        if (this.adapter.loadStates != null) {
            this.adapter.loadStates.clear();
        }
        if (this.adapter.bitmapCache != null) {
            this.adapter.bitmapCache.clear();
        }
        this.adapter.callback.loadPageAdvanceInfo();
        this.adapter.refreshOnUi();
    }

    /**
     * Reloads with chapter -1 at the origin position.
     */
    public void resetCurrentPage() {
        resetPosition(-1, TextModelList.joinPosition(0, 0, 0));
    }


    /**
     * Despite the name, returns a chapter index, not a row. It falls back to
     * adapter.currentChapter when there is no chapter state, fewer than two items, missing items
     * or views, or a child count other than 1 or 2. The local chapterIndex holds the child count.
     */
    public int getCurrentPageIndex() {
        if ((this.listView == null) || (this.adapter == null)) {
            return 0;
        }
        TextModelList textModelList = ReaderHelper.getChapterState();
        if (textModelList == null) {
            return this.adapter.currentChapter;
        }
        int readingProgress = this.listView.getFirstVisiblePosition();
        PageItem firstItem = this.adapter.getItem(readingProgress);
        int chapterIndex = this.listView.getChildCount();
        if (chapterIndex == 2) {
            if (this.adapter.getCount() < 2) {
                return this.adapter.currentChapter;
            }
            PageItem secondItem = this.adapter.getItem(readingProgress + 1);
            if ((firstItem == null) || (secondItem == null)) {
                return this.adapter.currentChapter;
            }
            View firstView = this.listView.getChildAt(0);
            View secondView = this.listView.getChildAt(1);
            Rect firstRect = new Rect();
            Rect secondRect = new Rect();
            if ((firstView == null) && (secondView == null)) {
                return this.adapter.currentChapter;
            }
            if (firstView == null) {
                return secondItem.chapterIndex;
            }
            if (secondView == null) {
                return firstItem.chapterIndex;
            }
            // Visible rects are in each view's own coordinates. So the second view's rect bottom
            // shows how much of it is on screen. For a 1000-px second view whose bottom reads 600,
            // 600 > 500 selects the second item's chapter.
            firstView.getLocalVisibleRect(firstRect);
            secondView.getLocalVisibleRect(secondRect);
            if (secondRect.bottom > secondView.getHeight() * 0.5D) {
                return secondItem.chapterIndex;
            }
            return firstItem.chapterIndex;
        }
        if (chapterIndex == 1) {
            if (firstItem != null) {
                return firstItem.chapterIndex;
            }
            return this.adapter.currentChapter;
        }
        return this.adapter.currentChapter;
    }

    /**
     * Returns null when the first visible position is outside the adapter's range, for example -1
     * before layout.
     */
    public PageItem getCurrentItem() {
        if ((this.adapter == null) || (this.listView == null)) {
            return null;
        }
        int readingProgress = this.listView.getFirstVisiblePosition();
        if ((readingProgress < 0) || (readingProgress >= this.adapter.getCount())) {
            return null;
        }
        return this.adapter.getItem(this.listView.getFirstVisiblePosition());
    }

    /**
     * Returns the adapter's currentChapter, which setCurrentPosition and updateCurrentPosition
     * keep current. Without an adapter the result is 0.
     */
    public int getCurrentChapter() {
        if (this.adapter != null) {
            return this.adapter.currentChapter;
        }
        if ((this.listView == null) || (this.adapter == null)) {
            return 0;
        }
        int readingProgress = this.listView.getFirstVisiblePosition();
        if ((readingProgress < 0) || (readingProgress >= this.adapter.getCount())) {
            return 0;
        }
        PageItem item = this.adapter.getItem(readingProgress);
        if ((item != null) && (item.chapterIndex > 0)) {
            return item.chapterIndex;
        }
        return 0;
    }

    /**
     * Returns the shared MenuController only while a reader widget exists, so callers can use null
     * to mean no menu.
     */
    public final MenuController getMenuController2() {
        ZLAndroidWidget widget = getWidget();
        return widget != null ? MenuController.instance : null;
    }

    public final ReadingProgress getReaderController() {
        ReaderController controller = (ReaderController) ActivityHolder.instance;
        if (controller == null) {
            return null;
        }
        return controller.getReaderView();
    }

    /**
     * Posts HideViewRunnable to the UI thread and clears loading at once, before the runnable has
     * run. It is synchronized on this instance together with onReaderLoaded.
     */
    public synchronized void refreshView() {
        if (this.parentView == null) {
            return;
        }
        final Activity activity = ReaderHelper.getFbReader();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new HideViewRunnable(this));
        loading = false;
    }

    /**
     * Takes the first visible row and skips rows without a pageKey. It hands that row's chapter
     * and position to the global ReaderController's jumpToChapter.
     */
    public void saveReadingProgress() {
        if ((this.listView == null) || (this.adapter == null)) {
            return;
        }
        int readingProgress = this.listView.getFirstVisiblePosition();
        PageItem pageItem = this.adapter.getItem(readingProgress);
        if ((pageItem == null) || (pageItem.pageKey == null)) {
            return;
        }

        int chapterIndex = pageItem.chapterIndex;
        String textSize = pageItem.position;
        ReaderController controller = (ReaderController) ActivityHolder.instance;
        if (controller != null) {
            controller.jumpToChapter(chapterIndex, textSize);
            NovelLog.debug("ShiftPageViewController", "store progress chapterIndex:" + chapterIndex + "sizeOfTextBefore:" + textSize);
        }
    }

    public final void hideMenuIfShown() {
        ZLAndroidWidget widget = getWidget();
        MenuController menuController = widget != null ? MenuController.instance : null;
        if (menuController != null) {
            menuController.hide();
        }
    }

    /**
     * The chapter and position are captured now. ReportProgressRunnable receives that snapshot 300
     * ms later, even if the list has moved in the meantime.
     */
    public void saveProgressDelayed() {
        PageItem currentPage = getCurrentItem();
        if (currentPage == null) {
            return;
        }
        int chapterIndex = currentPage.chapterIndex;
        String textSize = currentPage.position;
        FBReader reader = ReaderHelper.getFbReader();
        if (reader != null) {
            reader.postDelayed(new ReportProgressRunnable(this, chapterIndex, textSize), 300L);
        }
    }

    /**
     * Returns null when no reader controller or main view exists.
     */
    public static Context getContext() {
        View widget = getWidget();
        return widget != null ? widget.getContext() : null;
    }

    /** The controller of the shown page view: the one made last, while a page view shows. */
    public static ShiftPageViewController getController() {
        return getWidget() != null ? current : null;
    }

    /**
     * The main view is cast to ZLAndroidWidget, so a main view of another type would throw
     * ClassCastException. Many static helpers here treat a null result as "no reader on screen".
     */
    public static ZLAndroidWidget getWidget() {
        ReaderContext readerContext = (ReaderController) ActivityHolder.instance;
        if (readerContext == null) {
            return null;
        }
        ZLAndroidWidget widget = (ZLAndroidWidget) readerContext.getMainView();
        if (widget == null) {
            return null;
        }
        return widget;
    }

    /**
     * Runs only once per controller, because it returns when the list already exists. Display
     * metrics from this context size the list, while the widget context sets the static AutoScroll
     * dimensions.
     */
    public final void initListView() {
        if (this.listView != null) {
            return;
        }
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        Context widgetContext = ReaderHelper.getWidgetContext();
        if (widgetContext != null) {
            DisplayMetrics widgetMetrics = widgetContext.getResources().getDisplayMetrics();
            AutoScroll.viewHeight = widgetMetrics.heightPixels;
            AutoScroll.viewWidth = widgetMetrics.widthPixels;
        }

        boolean isNotch = ReaderHelper.isNotch();
        // The header and footer images come from the parent view's layout. pageShadow is a
        // separate PageCanvasView bound to this controller.
        this.listView = new PageListView(this, this.context, screenHeight, isNotch, screenWidth);
        this.headerImage = ((ImageView) this.parentView.findViewById(R.id.scroll_header));
        this.footerImage = ((ImageView) this.parentView.findViewById(R.id.scroll_footer));
        this.pageShadow = new PageCanvasView(this, this.context);
        this.listView.setDivider(null);
        this.listView.setAdapter(this.adapter);
        this.listView.setVerticalScrollBarEnabled(false);

        // Four times the platform friction makes flings slow down and stop sooner.
        this.listView.setFriction(ViewConfiguration.getScrollFriction() * 4.0F);
        this.listView.setSelector(android.R.color.transparent);
        this.listView.setOnScrollListener(this);

        if (this.pageSettings == null) {
            this.pageSettings = new PageConfig2();
        }
        // An unmeasured page height is filled in after the list's first layout pass by the posted
        // MeasurePageRunnable.
        if (this.pageSettings.height == 0) {
            this.listView.post(new MeasurePageRunnable(this));
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the first visible row belongs to ReaderManager.pendingIndex, the current gesture is
        // cancelled. The position is reset to that chapter's start only if at least 2000 ms have
        // passed since the previous such cancel. Cancels at t=1500 and then t=3600 give 2100 ms,
        // so the reset runs. lastTouchTime advances on every cancel, even when no reset happens.
        if (ReaderManager.pendingIndex != -1 && this.adapter != null && firstVisibleItem >= 0 && firstVisibleItem < this.adapter.getCount()) {
            PageItem item = this.adapter.getItem(firstVisibleItem);
            if (item != null && item.chapterIndex == ReaderManager.pendingIndex) {
                // send ACTION_CANCEL to the list
                MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0F, 0.0F, 0);
                this.listView.dispatchTouchEvent(cancelEvent);
                long prev = this.lastTouchTime;
                this.lastTouchTime = System.currentTimeMillis();
                if (System.currentTimeMillis() - prev >= 2000L) {
                    setCurrentPosition(ReaderManager.pendingIndex, TextModelList.joinPosition(0, 0, 0));
                }
            }
        }

        // A chapter change is acted on only when it is not the first scroll and more than 2000 ms
        // have passed since the last handled change.
        int currentPosition = this.getCurrentPageIndex();
        if (this.lastPageIndex != -1 && this.lastPageIndex != currentPosition) {
            long now = System.currentTimeMillis();
            if (now - this.lastCheckTime > 2000L) {
                ReaderHelper.scrollReaderTo(currentPosition);
                this.lastCheckTime = System.currentTimeMillis();

                long currentTimeMillis = System.currentTimeMillis();
                if (this.velocityStartTime == 0L) {
                    this.velocityStartTime = currentTimeMillis;
                    this.lastScrollIndex = firstVisibleItem;
                } else {
                    // elapsed is whole seconds, because of integer division. 7500 ms over 4 pages
                    // gives 7 / 4 = "1.75" seconds per page. With no page movement the window
                    // keeps its start, so the next measurement covers a longer span.
                    long elapsed = (currentTimeMillis - this.velocityStartTime) / 1000L;
                    long pageCount = Math.abs(firstVisibleItem - this.lastScrollIndex);
                    if (pageCount != 0L) {
                        String velocity = String.format("%.2f", Float.valueOf(1.0F * (float) elapsed / (float) pageCount));

                        NovelLog.debug("ShiftPageViewController", "ShiftPageViewController-calculateReadVelocity: duration=" + elapsed + ", pageCount=" + pageCount + ", velocity=" + velocity);

                        this.velocityStartTime = System.currentTimeMillis();
                        this.lastScrollIndex = firstVisibleItem;

                        ReaderController controller = (ReaderController) ActivityHolder.instance;
                        if (controller != null) {
                            controller.readVelocity = velocity;
                        }
                    }
                }

                ReaderHelper.showPageDanmu(null);
            }
        }

        // Updated on every call, so the next call compares against this scroll's chapter.
        this.lastPageIndex = currentPosition;
        this.lastScrollEventTime = System.currentTimeMillis();
        if (this.adapter != null && this.listView != null) {
            int firstPos = this.listView.getFirstVisiblePosition();
            PageItem currentItem = this.adapter.getItem(firstPos);
            PageItem nextItem = this.adapter.getItem(firstPos + 1);
            PageItem prevItem = this.adapter.getItem(firstPos - 1);
            // Needs the rows before and after the first visible one. "scrollup" means the previous
            // row is in an earlier chapter, and "scrolldown" means the next row is in a later one.
            // If both hold, "scrolldown" wins because it is assigned last.
            if (currentItem != null && nextItem != null && prevItem != null) {
                String scrollDirection = "";
                if (currentItem.chapterIndex > prevItem.chapterIndex) {
                    scrollDirection = "scrollup";
                }

                if (currentItem.chapterIndex < nextItem.chapterIndex) {
                    scrollDirection = "scrolldown";
                }

                ReaderController controller = (ReaderController) ActivityHolder.instance;
                if (controller != null) {
                    AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
                    if (library != null) {
                        Book book = controller.book;
                        if (book != null) {
                            ReadProgress novelInfo = book.createBookInfo();
                            if (novelInfo != null) {
                                long bookIdLong = ReaderHelper.parseLongOrDefault(novelInfo.positionId);
                                if (bookIdLong > 0L) {
                                    LastPageStore pageStore = ReaderManager.getInstance(controller.appContext).launcher;
                                    // Reports only at a chapter boundary, when a neighbour row is
                                    // in another chapter. The book id must parse to a positive
                                    // number, and more than 5000 ms must have passed since the
                                    // last report.
                                    if (pageStore != null && (nextItem.chapterIndex != currentItem.chapterIndex || prevItem.chapterIndex != currentItem.chapterIndex) && this.lastScrollEventTime - this.lastStatTime > 5000L) {
                                        // progressPercent is the page index minus the chapter
                                        // offset from computeChapterOffset. Page index 12 with
                                        // offset 10 gives "2".
                                        int offset = ReaderHelper.computeChapterOffset(currentItem, currentItem.pageIndex);
                                        int progressPercent = currentItem.pageIndex - offset;
                                        BookHolder.getInstance();
                                        HashMap<String, String> extInfo = new HashMap<>();
                                        extInfo.put("bookid", novelInfo.positionId);
                                        extInfo.put("cid", "" + currentItem.chapterIndex);
                                        if (!TextUtils.isEmpty("")) {
                                            extInfo.put("cpid", "");
                                        }

                                        StatReporter.report(AndroidLibrary.getContext(library), "1244", "vscroll", scrollDirection, pageStore.getBookSource(bookIdLong), "novel", StringUtils.formatNumber(progressPercent, ""), extInfo);

                                        this.lastStatTime = this.lastScrollEventTime;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Pushes the reader view's cached line height to ThanksTailManager on each scroll
        // callback.
        if (getReaderController() != null) {
            ThanksTailManager.getInstance().setLineHeight(getReaderController().getCachedHeight());
        }

        int lastVisiblePosition = this.listView.getLastVisiblePosition();
        // The ad guard captures the last child's top once, then measures how far it has risen.
        // With a captured top of 2000 and a current top of 1200, delta is 800. For a 900-px child,
        // 800 + 120 >= 900 fires. Moving back to a lower last row returns without updating
        // lastVisibleIndex. A missing last child ends the callback early.
        if (AdFrequencyControl.touchBlocked && AdFrequencyControl.canShow) {
            int lastChildIdx = this.listView.getChildCount() - 1;
            View lastChild = this.listView.getChildAt(lastChildIdx);
            if (lastChild == null) {
                return;
            }

            int lastChildHeight = lastChild.getHeight();
            int lastChildTop = lastChild.getTop();
            if (this.scrollHeaderOffset == 0) {
                this.scrollHeaderOffset = lastChildTop;
            }

            int delta = this.scrollHeaderOffset - lastChildTop;
            if (delta + 120 >= lastChildHeight || lastVisiblePosition == this.lastVisibleIndex + 1) {
                if (lastVisiblePosition < this.lastVisibleIndex) {
                    return;
                }

                // Cancelling the gesture stops the scroll in progress before AdFrequencyControl
                // guards the list and forces its ad to show.
                MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0F, 0.0F, 0);
                this.listView.dispatchTouchEvent(cancelEvent);
                AdFrequencyControl.guardView(this.listView);
                AdFrequencyControl.forceShow = true;
            }

            this.lastVisibleIndex = lastVisiblePosition;
        }
    }

    /**
     * Acts only when the list becomes idle (0 is SCROLL_STATE_IDLE). Visible AD rows are
     * registered with the page store as the current page. Ready rows are rebound. With no visible
     * AD row, the page store state is set with null and 3.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {
            this.checkReadingState();
            if (this.listView != null && this.adapter != null) {
                LastPageStore pageStore = ReaderHelper.getReaderMessenger();
                boolean hasVisibleAd = false;
                if (pageStore != null) {
                    int firstVisiblePos = this.listView.getFirstVisiblePosition();
                    int childCount = this.listView.getChildCount();

                    for (int i = 0; i < childCount; ++i) {
                        PageItem pageItem = this.adapter.getItem(firstVisiblePos + i);
                        View pageView = this.listView.getChildAt(i);
                        if (pageItem != null) {
                            if (pageItem.state == PageState.AD) {
                                ReaderHelper.queryReaderString("setCurPageId", pageItem.toString());
                                pageStore.setCurrentPage(pageItem.toString(), pageView);
                                hasVisibleAd = true;
                            } else if (pageItem.state == PageState.Ready) {
                                this.bindPageView(pageItem, pageView);
                            }
                        }
                    }

                    if (!hasVisibleAd) {
                        pageStore.updatePageState(null, 3);
                    }
                }
            }

            // Once the rows are handled, this runs the close handling, then a checkAd query only
            // when the chapter changed. It then syncs the adapter position, loads advance info,
            // queues a preload, updates the ad and refreshes danmu.
            ReaderHelper.handleReaderClose();
            int currentPage = this.getCurrentPageIndex();
            if (currentPage != this.lastAdPosition) {
                this.lastAdPosition = currentPage;
                ReaderHelper.queryReaderString("checkAd", ReaderHelper.buildChapterTag(currentPage));
            }

            this.updateCurrentPosition();
            this.loadPageAdvanceInfo();
            this.scheduleBackgroundTask();
            if (this.getReaderController() != null) {
                this.getReaderController().updateAd(null);
            }

            ReaderHelper.showPageDanmu(null);
            // Snapping runs only on non-notch screens with exactly two children. At least one of
            // the two rows must be of an ad view type, and the list's own scroll state must be
            // non-zero.
            if (!ReaderHelper.isNotch()) {
                if (this.listView.getChildCount() == 2) {
                    int firstPosition = this.listView.getFirstVisiblePosition();
                    int secondPosition = firstPosition + 1;
                    int listScrollState = this.listView.getScrollState();
                    if ((!this.isAdItemType(this.adapter.getItemViewType(firstPosition)) && !this.isAdItemType(this.adapter.getItemViewType(secondPosition))) || listScrollState == 0) {
                        return;
                    }

                    // Scroll state 1 examines child 0 and swaps the positions, so secondPosition
                    // becomes the first visible row. Any other state examines child 1.
                    int childIndex;
                    if (listScrollState == 1) {
                        secondPosition = this.listView.getFirstVisiblePosition();
                        firstPosition = secondPosition + 1;
                        childIndex = 0;
                    } else {
                        childIndex = 1;
                    }

                    View childView = this.listView.getChildAt(childIndex);
                    Rect visibleRect = new Rect();
                    if (childView == null) {
                        return;
                    }

                    childView.getLocalVisibleRect(visibleRect);
                    PageItem pageItem;
                    int height;
                    int offset;
                    boolean scrollUp;
                    // If more than 30% of the child shows, the hidden rest is scrolled and
                    // secondPosition becomes current. Otherwise the visible part is scrolled and
                    // firstPosition becomes current. offset, in thousandths of the height, is the
                    // duration. A 1000-px child with 400 px visible scrolls 600 px over 600 ms.
                    if (visibleRect.height() > childView.getHeight() * 0.3D) {
                        pageItem = this.adapter.getItem(secondPosition);
                        offset = (int) ((double) (childView.getHeight() - visibleRect.height()) / childView.getHeight() * 1000.0D);
                        height = childView.getHeight() - visibleRect.height();
                        scrollUp = listScrollState != 1;
                    } else {
                        pageItem = this.adapter.getItem(firstPosition);
                        offset = (int) ((double) visibleRect.height() / childView.getHeight() * 1000.0D);
                        height = visibleRect.height();
                        scrollUp = listScrollState == 1;
                    }

                    this.animateScroll(height, offset, scrollUp, 0);
                    // Resetting the list's state to 0 makes a later idle pass return at the early
                    // check above unless the state is set again.
                    this.listView.setScrollState(0);
                    if (pageItem != null) {
                        this.setCurrentPosition(pageItem.chapterIndex, pageItem.position);
                        this.onChapterChanged(this.getCurrentPageIndex());
                    }
                } else {
                    this.onChapterChanged(this.getCurrentPageIndex());
                    ReaderHelper.notifyScrollStateChanged(scrollState);
                }
            }
        }

    }

    /**
     * A row counts as having a banner only if it is a ViewGroup whose second child is VISIBLE.
     * Only then is the adapter told the page was shown.
     */
    public void bindPageView(PageItem pageItem, View pageView) {
        if (this.adapter == null) {
            return;
        }
        boolean hasBanner = false;
        if (pageView instanceof ViewGroup && ((ViewGroup) pageView).getChildCount() >= 2) {
            View secondChild = ((ViewGroup) pageView).getChildAt(1);
            hasBanner = secondChild != null && secondChild.getVisibility() == View.VISIBLE;
        }

        if (hasBanner) {
            this.adapter.notifyPageShown(pageItem, pageView);
        }
    }

    /**
     * Computes the target chapter as the current one plus or minus one. A backward turn also
     * stores it in lastTurnIndex, before the loading check can return. Forward from chapter 4
     * targets 5, which is queued only if isValidPage accepts it. Each preloadPage call does
     * nothing unless reading mode is active.
     */
    public void turnPage(boolean next) {
        if ((this.adapter == null) || (this.listView == null)) {
            return;
        }
        int current = this.getCurrentPageIndex();
        if (next) {
            current++;
        } else {
            lastTurnIndex = --current;
        }
        if (this.adapter.loading || this.adapter.loadingShown) {
            return;
        }
        // The first empty chapter is loaded from its start when the adapter sits on it or the last
        // backward turn pointed at it.
        if ((this.adapter.getFirstEmptyChapter() >= 0) && ((this.adapter.currentChapter == this.adapter.getFirstEmptyChapter()) || (lastTurnIndex == this.adapter.getFirstEmptyChapter()))) {
            preloadPage(this.adapter.getFirstEmptyChapter(), TextModelList.joinPosition(0, 0, 0));
        }
        if (this.adapter.isEmpty()) {
            preloadPage(getCurrentPageIndex(), TextModelList.joinPosition(0, 0, 0));
        }
        // Runs only if loading has become true after the submissions above. It then also queues
        // the current chapter and the one after it, if the next index is valid.
        if (this.adapter.loading) {
            int nextIndex = getCurrentPageIndex() + 1;
            if (isValidPage(nextIndex)) {
                preloadPage(getCurrentPageIndex(), TextModelList.joinPosition(0, 0, 0));
                preloadPage(nextIndex, TextModelList.joinPosition(0, 0, 0));
            }
        }
        if (isValidPage(current)) {
            preloadPage(current, TextModelList.joinPosition(0, 0, 0));
        }
    }

    /**
     * True only when the adapter's last row is on screen and its bottom fits within the list's
     * height. The child index is the last position minus the first.
     */
    public boolean isLastItemVisible(AbsListView listView) {
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            View lastChild = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            if (lastChild == null) {
                return false;
            }
            return listView.getHeight() >= lastChild.getBottom();
        }
        return false;
    }

    public void resetPosition(int chapterIndex, String position) {
        if (this.adapter == null) {
            return;
        }
        this.adapter.reloadChapter(chapterIndex, position);
    }

    /**
     * Scrolls one page minus twice the header and footer height. A 2000-px page with a 100-px
     * header and footer scrolls 1800 px over 1000 ms after 300 ms. Until the page height is
     * measured, ScrollByPageRunnable does the scroll after layout.
     */
    public void scrollToPage(boolean next) {
        ZLAndroidWidget widget = getWidget();
        int headerAndFooterHeight = widget != null ? widget.getHeaderAndFooterHeight() : 0;
        if (this.pageSettings == null) {
            this.pageSettings = new PageConfig2();
        }
        int pageHeight = this.pageSettings.height;
        if (pageHeight == 0) {
            this.listView.post(new ScrollByPageRunnable(this, headerAndFooterHeight, next));
        } else {
            animateScroll(pageHeight - (headerAndFooterHeight << 1), 1000, next, 300);
            updateCurrentPosition();
        }
    }

    /**
     * Advances the selection one row, and one more if it lands on an AD row. relayoutRows follows
     * each jump. When the new first row is next to the last one, checkEndOfBook runs.
     */
    public void updateCurrentPage() {
        if ((this.adapter == null) || (this.listView == null)) {
            return;
        }
        int page = getCurrentPageIndex();
        if (page != this.lastAdPosition) {
            this.lastAdPosition = page;
            ReaderHelper.queryReaderString("checkAd", ReaderHelper.buildChapterTag(page));
        }
        if (getReaderController() != null) {
            if (AutoScroll.active) {
                getReaderController().updateAd(null);
            }
        }

        ShiftPageListView listView = this.listView;
        listView.setSelection(listView.getFirstVisiblePosition() + 1);
        this.listView.relayoutRows();
        PageItem pageItem = this.adapter.getItem(this.listView.getFirstVisiblePosition());
        if ((pageItem != null) && (pageItem.state == PageState.AD)) {
            listView = this.listView;
            listView.setSelection(listView.getFirstVisiblePosition() + 1);
            this.listView.relayoutRows();
        }
        if (pageItem != null) {
            this.setCurrentPosition(pageItem.chapterIndex, pageItem.position);
        }
        if (this.listView.getFirstVisiblePosition() + 1 == this.adapter.getCount() - 1) {
            checkEndOfBook();
        }

        // Auto-scroll stops unless there is a next row, the adapter's last row is not visible, and
        // the next row is Ready or AD.
        boolean shouldStop = true;
        if (AutoScroll.active) {
            if ((this.listView != null) && (this.adapter != null)) {
                int i = this.listView.getFirstVisiblePosition() + 1;
                if ((i >= this.adapter.getCount()) || (this.listView.getLastVisiblePosition() >= this.adapter.getCount() - 1)) {
                    shouldStop = true;
                } else {
                    PageItem item = this.adapter.getItem(i);
                    shouldStop = true;
                    if (item != null) {
                        PageState state = item.state;
                        if ((state == PageState.Ready) || (state == PageState.AD)) {
                            shouldStop = false;
                        }
                    }
                }
            }
            if (shouldStop) {
                AutoScroll.stop();
            }
        }

        // The preload is queued right away, while RefreshRunnable runs 300 ms later on the list.
        this.scheduleBackgroundTask();
        this.listView.postDelayed(new RefreshRunnable(this), 300L);

    }

    public final boolean isMenuVisible() {
        MenuController menuController = this.getMenuController2();
        return menuController != null ? menuController.isShowing() : false;
    }

    /**
     * For rows that are not Ready, the inline ad view cached for the item is rendered into
     * cachedBitmap, which is returned if non-null. Otherwise the bitmap comes from the adapter
     * cache when its load state is ready. If not, rendering starts and null is returned, so
     * drawPages skips that frame.
     */
    public final Bitmap getPageBitmap(PageItem pageItem) {
        if (pageItem == null) {
            return null;
        }
        if (this.adapter == null) {
            return null;
        }
        boolean isReady = pageItem.state == PageState.Ready;
        if (!isReady) {
            LruCache cache = SmallCacheHolder.getInstance().cache;
            View inlineAdView = cache == null ? null : (View) cache.get(pageItem);
            this.cachedBitmap = InlineAd.getInstance().renderToBitmap(this.cachedBitmap, inlineAdView);
        }

        if (!isReady && this.cachedBitmap != null) {
            return this.cachedBitmap;
        }

        Bitmap defaultBitmap = null;
        if ((this.adapter.loadStates != null) && (this.adapter.bitmapCache != null)) {
            if (this.adapter.loadStates.get(pageItem.pageKey) == LoadState.ready) {
                defaultBitmap = (Bitmap) this.adapter.bitmapCache.get(pageItem.pageKey);
            } else {
                this.adapter.renderPage(pageItem);
            }
        }

        return defaultBitmap;
    }

    public void refreshReader() {
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library == null) {
            return;
        }
        Activity activity = library.getFbReader();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new RefreshPagesRunnable(this));
    }


    /**
     * Copies the first visible row's chapter and position into the adapter. Rows with chapter -1
     * are skipped.
     */
    public void updateCurrentPosition() {
        if ((this.adapter == null) || (this.listView == null)) {
            return;
        }
        PageItem item = this.adapter.getItem(this.listView.getFirstVisiblePosition());
        if ((item == null) || (item.chapterIndex == -1)) {
            return;
        }
        this.adapter.currentChapter = item.chapterIndex;
        this.adapter.bookId = item.position;
    }

    /**
     * Uses the last visible row, which may be null. The result comes back through
     * PageUpdateListener.
     */
    public void loadPageAdvanceInfo() {
        if ((this.adapter == null) || (this.listView == null)) {
            return;
        }
        PageItem item = this.adapter.getItem(this.listView.getLastVisiblePosition());
        if ((getWidget() != null)) {
            getWidget().loadPageAdvanceInfo(item, new PageUpdateListener(this));
        }
    }

    /**
     * The single-thread executor is created lazily and again after a shutdown, so preload runs are
     * serial in the order they are submitted.
     */
    public void scheduleBackgroundTask() {
        final VisibleItemsPreloadRunnable runnable = new VisibleItemsPreloadRunnable(this);
        if ((this.executor == null) || (this.executor.isShutdown()) || (this.executor.isTerminated())) {
            this.executor = Executors.newSingleThreadExecutor();
        }


        this.executor.execute(runnable);
    }

    /**
     * Re-renders the first visible row. While voice reading is on, it selects that row again to
     * hold the list at that row.
     */
    public void restorePosition() {
        if ((this.adapter == null) || (this.listView == null)) {
            return;
        }
        this.adapter.renderItem(this.listView.getFirstVisiblePosition());
        ReaderController readerController = (ReaderController) ActivityHolder.instance;

        if (readerController != null && readerController.isVoiceStarted()) {
            this.listView.setSelection(this.listView.getFirstVisiblePosition());
        }
    }

    /**
     * View types 1, 2 and 3 are the ones the snapping in onScrollStateChanged treats as ad rows.
     */
    public boolean isAdItemType(int viewType) {
        return (viewType == 1) || (viewType == 3) || (viewType == 2);
    }

    /**
     * Hands the chapter index to ScrollToPositionRunnable on the UI thread, if a reader activity
     * exists.
     */
    public void updateTitle(int chapterIndex) {
        if (this.listView == null) {
            return;
        }
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library == null) {
            return;
        }
        Activity activity = library.getFbReader();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ScrollToPositionRunnable(this, chapterIndex));
    }

    /**
     * Re-renders the row before the first visible one. It does nothing at row 0.
     */
    public void turnToPreviousPage() {
        if ((this.listView == null) || (this.adapter == null)) {
            return;
        }
        if (this.listView.getFirstVisiblePosition() < 1) {
            return;
        }
        this.adapter.renderItem(this.listView.getFirstVisiblePosition() - 1);
    }

    /**
     * A downward move flips the sign, so 600 with isUp false becomes -600. The run is posted on
     * the reader activity after delay ms. It is skipped when there is no library or activity.
     */
    public void animateScroll(int distance, int duration, boolean isUp, int delay) {
        if (!isUp) {
            distance = -distance;
        }
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library == null) {
            return;
        }
        FBReader reader = library.getFbReader();
        if (reader == null) {
            return;
        }

        reader.postDelayed(new SmoothScrollByRunnable(this, distance, duration, isUp), delay);
    }

    /**
     * An ad is allowed only with a current row, a positive inline ad limit, needShowAd true for
     * the current chapter's id, and a legal banner. The banner gets state 0 when allowed and 3
     * otherwise, and the same flag is returned.
     */
    public boolean checkReadingState() {
        if ((this.listView == null) || (paused)) {
            return false;
        }

        int firstPos = this.listView.getFirstVisiblePosition();
        PageItem currentItem = this.adapter.getItem(firstPos);
        BannerManager.getInstance();
        this.getCurrentPageIndex();

        InlineAd inlineAd = InlineAd.getInstance();
        int limit = inlineAd.getLimit();
        boolean canShowAd = (currentItem != null) && (limit > 0)
                && ReaderHelper.needShowAd(CidUtils.chapterIdAt(getCurrentPageIndex()))
                && ReaderHelper.canShowLegalBanner();
        BannerManager.getInstance().dispatchState(canShowAd ? 0 : 3);
        return canShowAd;
    }

    /**
     * Submission depends on isReadingModeActive. In other modes, every load that turnPage requests
     * is dropped here.
     */
    public void preloadPage(int chapterIndex, String cid) {
        if (!isReadingModeActive()) {
            return;
        }

        if (this.adapter != null) {
            this.adapter.submitLoad(chapterIndex, cid);
        }
    }

    /**
     * When the chapter after the last visible row is beyond the directory, the banner is set to
     * state 3. If a widget and controller exist, the last page for the current book then loads.
     */
    public void checkEndOfBook() {
        if ((this.adapter == null) || (this.listView == null)) {
            return;
        }
        PageItem currentPageItem = this.adapter.getItem(this.listView.getLastVisiblePosition());
        if (currentPageItem == null) {
            return;
        }
        int targetChapterIndex = currentPageItem.chapterIndex + 1;
        TextModelList modelList = ShiftPageAdapter.getBookData();
        if (modelList != null) {
            if ((modelList.bookDirectory != null) && (targetChapterIndex >= modelList.bookDirectory.chapters.size())) {
                BannerManager.getInstance().dispatchState(3);
                if (getWidget() != null) {
                    ReaderController controller = (ReaderController) ActivityHolder.instance;
                    if (controller == null) {
                        return;
                    }
                    Book book = controller.book;
                    LastPageHelper.loadLastPage(getContext(), book.getNovelId(), book, modelList);
                }
            }
        }
    }

    /**
     * Posts both bitmaps and the item to CoverImageUpdateRunnable on the UI thread. Note the
     * runnable takes the item before the reading flag.
     */
    public void drawPagePair(Bitmap currentPage, Bitmap nextPage, boolean isReading, PageItem pageItem) {
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library == null) {
            return;
        }
        Activity activity = library.getFbReader();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new CoverImageUpdateRunnable(this, currentPage, nextPage, pageItem, isReading));
    }

    /**
     * Builds the list, refreshes the banner state and notifies the widget, in that order. It then
     * queues the reader view's page index and chapter key. Content is shown, the menu is marked as
     * having content, advance info loads and a refresh task is posted only if the adapter has rows
     * and loading is false.
     */
    public synchronized void onReaderLoaded(Object adGroup) {
        initListView();
        checkReadingState();
        if (getWidget() != null) {
            getWidget().onReaderLoaded();
        }

        if ((this.listView == null) || (this.parentView == null)) {
            return;
        }
        ReaderController controller = (ReaderController) ActivityHolder.instance;
        if (controller == null) {
            return;
        }
        ReadingProgress readerView = controller.getReaderView();
        if (readerView == null) {
            return;
        }
        this.adapter.submitLoad(readerView.pageState.index, readerView.getCurrentChapterKey());
        if (!this.adapter.isEmpty() && !loading) {
            Activity activity = ReaderHelper.getFbReader();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new ShowContentRunnable(this));
            if (getWidget() != null) {
                MenuController menuController = MenuController.instance;
                if (menuController != null) {
                    menuController.contentShown = (true);
                }
            }
            loadPageAdvanceInfo();
            final FBReader reader = ReaderHelper.getFbReader();
            if (reader != null) {
                reader.runOnUiThread(new ReaderRefreshTask(reader));
            }
        }

    }


    /**
     * True while the first visible row is not the adapter's last row. An empty adapter gives
     * false.
     */
    public boolean canScrollForward() {
        if ((this.listView == null) || (this.adapter == null)) {
            return false;
        }
        return this.listView.getFirstVisiblePosition() < this.adapter.getCount() - 1;
    }

    public static float getDragDelta(ShiftPageViewController instance) {
        return instance.dragDelta;
    }

    /**
     * Each setter returns the value it stored, so callers can assign and use it in one expression.
     */
    public static float setDragDelta(ShiftPageViewController instance, float param) {
        instance.dragDelta = param;
        return param;
    }

    public static float getDragX(ShiftPageViewController instance) {
        return instance.dragX;
    }

    public static float setDragX(ShiftPageViewController instance, float param) {
        instance.dragX = param;
        return param;
    }

    public static float setDragY(ShiftPageViewController instance, float param) {
        instance.dragY = param;
        return param;
    }

    public static float getDragY(ShiftPageViewController instance) {
        return instance.dragY;
    }

    /**
     * Static form of isMenuVisible. It is false when there is no widget or menu.
     */
    public static boolean isMenuVisible(ShiftPageViewController instance) {
        MenuController menuController = instance.getMenuController2();
        return menuController != null ? menuController.isShowing() : false;
    }

    public static ShiftPageAdapter getAdapter(ShiftPageViewController instance) {
        return instance.adapter;
    }

    /**
     * Draws only when the first two rows are each Ready or AD, and it first syncs the position to
     * the left row. If either bitmap is null it returns without drawing and leaves auto-scroll
     * running. A missing list or a row not ready stops auto-scroll.
     */
    public static void drawPages(ShiftPageViewController instance, Canvas canvas) {
        ShiftPageListView listView = instance.listView;
        if (listView != null && instance.adapter != null) {
            PageItem leftItem = instance.adapter.getItem(listView.getFirstVisiblePosition());
            PageItem rightItem = instance.adapter.getItem(instance.listView.getFirstVisiblePosition() + 1);
            if (leftItem != null && rightItem != null && (leftItem.state == PageState.Ready || leftItem.state == PageState.AD) && (rightItem.state == PageState.Ready || rightItem.state == PageState.AD)) {
                instance.setCurrentPosition(leftItem.chapterIndex, leftItem.position);
                Bitmap leftBitmap = instance.getPageBitmap(leftItem);
                Bitmap rightBitmap = instance.getPageBitmap(rightItem);
                if (leftBitmap != null && rightBitmap != null) {
                    if (AutoScroll.instance == null) {
                        AutoScroll.instance = new AutoScroll();
                    }
                    AutoScroll.instance.draw(leftBitmap, rightBitmap, canvas);
                }
                return;
            }
        }
        AutoScroll.stop();
    }

    /**
     * Tap zones split moveX. With 1080, x below 270 pages back, x above 756 pages forward, and the
     * middle toggles the menu. x of exactly 0 falls to the middle zone. A back tap at row 0 first
     * asks for the previous chapter. A forward tap reads the last row before scrolling. If that
     * row was already the last one, it requests the next chapter and checks for the end of the
     * book.
     */
    public static void onDragEnd(ShiftPageViewController instance, float downX, int moveX) {
        if (downX > 0.0F && downX < 0.25D * (double) moveX) {
            if (!instance.isNotAtFirstPage()) {
                instance.turnPage(false);
            }

            instance.scrollToPage(false);
        } else if ((double) downX > 0.7D * (double) moveX) {
            int lastVisible = instance.listView.getLastVisiblePosition();
            int maxIndex = instance.adapter.getCount() - 1;
            instance.scrollToPage(true);
            if (lastVisible >= maxIndex) {
                instance.turnPage(true);
                instance.checkEndOfBook();
            }
        } else {
            instance.updateCurrentPosition();
            if (instance.isMenuVisible()) {
                instance.hideMenuIfShown();
            } else {
                FBReader reader = ReaderHelper.getFbReader();
                if (reader != null) {
                    reader.showMenu();
                }
            }
        }

    }

    public static ImageView getHeaderImage(ShiftPageViewController instance) {
        return instance.headerImage;
    }

    public static ImageView getFooterImage(ShiftPageViewController instance) {
        return instance.footerImage;
    }

    public static ViewGroup getParentView(ShiftPageViewController instance) {
        return instance.parentView;
    }

    public static void hideMenu(ShiftPageViewController instance) {
        MenuController menuController = instance.getMenuController2();
        if (menuController != null) {
            menuController.hide();
        }
    }

    public static ShiftPageListView getListView(ShiftPageViewController instance) {
        return instance.listView;
    }

    public static PageConfig2 getPageSettings(ShiftPageViewController instance) {
        return instance.pageSettings;
    }

    public static PageConfig2 setPageSettings(ShiftPageViewController instance, PageConfig2 param) {
        instance.pageSettings = param;
        return param;
    }

    /**
     * Returns pageShadow, the PageCanvasView built in initListView, not headerImage.
     */
    public static View getHeaderView(ShiftPageViewController instance) {
        return instance.pageShadow;
    }
}
