/*
 * Turns a book's chapters into a sorted list of page items for a ListView, renders pages to
 * bitmaps and picks a view for each list position. Loads enter through submitLoad, which queues a
 * LoadTask on the background loaderThread. requestChapter then adds pay-failed, data-failed, empty
 * or paginated content pages through addPage, which keeps pageList ordered by chapter and end
 * cursor. Each change hands a snapshot of pageList to a UI-thread runnable via refreshPageList,
 * while getCount and getItem read the separate items list under lock. Bitmaps and load states are
 * keyed by a page's end cursor, and release clears the state and stops the loader.
 */
package shift;

import app.reader.view.EmptyViewHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import ads.AdFrequencyControl;
import ads.InlineAd;
import ads.SmallCacheHolder;
import app.range.AbstractTextLayout;
import app.range.ChapterList;
import common.ChapterUtil;
import app.novel.reader.ReaderHelper;
import helper.ReaderRefreshTask;
import app.reader2.ActivityHolder;
import app.reader.view.EmptyViewClickListener;
import app.reader.view.ErrorViewHolder;
import app.reader.view.NoNetworkClickListener;
import app.reader.view.PageClickListener;
import app.reader.view.ReadyImageUpdater;
import app.reader.view.ReloadClickListener;
import app.reader.view.ReloadClickListener2;
import app.reader.view.ReloadHandler;
import app.reader.view.ShiftPageViewController;
import app.reader.view.ShowNoWifiRunnable;
import app.reader.view.AutoScroll;
import io.NovelLog;
import io.ThanksTailManager;
import model.BookInfo;
import store.LastPageStore;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.reading.progress.AdStatus;
import app.reading.progress.ReaderManager;
import reader.controller.ReaderController;
import reader.core.app.controller.UtteranceListener;
import reader.core.app.controller.VoiceUtteranceListener;
import reader.page.PageItem;
import reader.page.PageState;
import novel.reader.engine.layout.page.PageViewState;
import app.reader.progress.ReadingProgress;
import app.reader.model.LoginStatus;
import app.android.assets.AndroidLibrary;
import reader.engine.text.ui.android.view.LoadState;
import stat.ReadingClock;
import app.cache.TextModelList;
import app.reader.render.BitmapDefaults;
import app.reader.render.ReaderViewAdapter;
import app.reader.render.VoiceHighlights;
import app.stat.StatReporter;
import text.StringUtils;
import novel.voice.ReaderState;

/**
 * 负责与ListView关联的adapter, 及图片加载和缓存管理
 */
public class ShiftPageAdapter extends BaseAdapter {

    /**
     * 用于管理渲染次数, 防止OOM
     */
    public static AtomicInteger renderCounter = new AtomicInteger(0);

    /**
     * 与ListView关联的列表之
     */
    public CopyOnWriteArrayList items = new CopyOnWriteArrayList();

    /**
     * 章节id 数组和items index位置对应关系
     */
    public ConcurrentHashMap indexMap = new ConcurrentHashMap();

    /**
     * 待展示的页面列表
     */
    public CopyOnWriteArrayList pageList = new CopyOnWriteArrayList();

    /**
     * 当前章节index
     */
    public int currentChapter;

    /**
     * Holds the reader view's current chapter key, read once in the constructor; reloadChapter
     * passes it on as the position key whenever it is called with chapter index -1.
     */
    public String bookId;

    /**
     * 图片缓存,该map是整个章节的ZLTextChapterId作为key
     */
    public ConcurrentHashMap bitmapCache;

    /**
     * 记录加载状态,主要使用key值判断是否页面已经Render到bitmap里面
     */
    public ConcurrentHashMap loadStates;

    /**
     * 记录空页面所在的章节
     */
    public CopyOnWriteArrayList chapterIndexes;

    /**
     * 代扣失败的章节
     */
    public ConcurrentLinkedQueue payFailedQueue;

    /**
     * Chapter indexes that already have a Failed_Data page, so markDataFailed adds at most one per
     * chapter; addPage drops the index together with the chapter's pages once real content for
     * that chapter arrives, and reloadChapter clears it.
     */
    public ConcurrentLinkedQueue dataFailedQueue;

    /**
     * Chapter indexes owning at least one page with a non-blank end cursor. refreshPageList
     * rebuilds it from scratch on every call, so an index can appear once per page; requestChapter
     * treats a listed chapter as already loaded, and getPageView only renders neighbour pages from
     * listed chapters.
     */
    public CopyOnWriteArrayList readyChapters;

    /**
     * Pending jump target as a "chapter:position" key mapped to true. setJumpTarget clears the map
     * before putting, so it holds at most one key, and jumpToCachedPage and addPage both read only
     * the first key.
     */
    public ConcurrentHashMap jumpTargets;

    /**
     * 基础控制
     */
    public ShiftPageViewController callback;

    /**
     * list view的page width
     */
    public int pageWidth;

    /**
     * list view的page height
     */
    public int pageHeight;

    /**
     * 状态标识
     */
    public boolean stopped = false;

    /**
     * Background worker created by startLoader; submitLoad queues LoadTask objects on it, and
     * stopLoader quits, interrupts and nulls it.
     */
    public EncourageInfo loaderThread;

    // 同步items访问
    public final Object lock = new Object();

    /**
     * True while getPageView shows the loading overlay for a page whose bitmap isn't ready; the
     * error, pay and login paths set it back to false.
     */
    public boolean loading = true;

    /**
     * Last error layout built or reused by getLoadingView; getView and getPageView set it to null
     * whenever another kind of view is shown.
     */
    public RelativeLayout emptyLayout;

    /**
     * Position of the most recent getView call; getAdView looks at the item after it to decide
     * whether an ad closes its chapter.
     */
    public int currentPosition;
    /**
     * submitLoad restarts the loader thread when more than 2000 ms have passed since this time; it
     * is written through setLastLoadTime.
     */
    public long lastLoadTime;

    /**
     * Keeps the "reader_loading_page" stat to one report per display: getLoadingView reports and
     * then sets it, while getView and getPageView reset it to false.
     */
    public boolean loadingShown;

    /**
     * ReloadHandler bound to this adapter. getLoadingView schedules message 1 one second ahead
     * while ReaderHelper.adShowCount is non-negative; cancelCountdown removes message 1 and
     * release removes message 0.
     */
    public Handler handler = new ReloadHandler(this);

    /**
     * Created once by getPageView and bound to the holder and parent of that first call; it is
     * removed from the parent on every getPageView call and posted again with a 5000 ms delay only
     * when the page's bitmap isn't ready.
     */
    public Runnable timeoutRunnable;

    /**
     * Copies the current chapter index and key from the reader view when a ReaderController is
     * registered; without one, currentChapter stays 0 and bookId stays null. It then allocates the
     * shared collections and calls startLoader, which creates a thread only in reading mode.
     */
    public ShiftPageAdapter(ShiftPageViewController callback) {
        this.callback = callback;

        ReaderController controller = (ReaderController) ActivityHolder.instance;
        if (controller != null) {
            ReadingProgress readerView = controller.getReaderView();
            if (readerView != null) {
                this.currentChapter = readerView.pageState.index;
                this.bookId = readerView.getCurrentChapterKey();
            }
        }

        bitmapCache = new ConcurrentHashMap();
        loadStates = new ConcurrentHashMap();
        chapterIndexes = new CopyOnWriteArrayList();
        payFailedQueue = new ConcurrentLinkedQueue();
        dataFailedQueue = new ConcurrentLinkedQueue();
        readyChapters = new CopyOnWriteArrayList();
        jumpTargets = new ConcurrentHashMap();
        startLoader();
    }

    // 供同包辅助类使用的访问方法
    public static ConcurrentHashMap setLoadStates(ShiftPageAdapter adapter, ConcurrentHashMap loadStates) {
        adapter.loadStates = loadStates;
        return loadStates;
    }

    public static CopyOnWriteArrayList getItems(ShiftPageAdapter adapter) {
        return adapter.items;
    }

    public static void renderPageFor(ShiftPageAdapter adapter, PageItem item) {
        adapter.renderPage(item);
    }

    public static boolean setLoading(ShiftPageAdapter adapter, boolean loading) {
        adapter.loading = loading;
        return loading;
    }

    public static ConcurrentHashMap getBitmapCache(ShiftPageAdapter adapter) {
        return adapter.bitmapCache;
    }

    public static ConcurrentHashMap getLoadStates(ShiftPageAdapter adapter) {
        return adapter.loadStates;
    }

    public static int getPageHeight(ShiftPageAdapter adapter) {
        return adapter.pageHeight;
    }

    public static int getPageWidth(ShiftPageAdapter adapter) {
        return adapter.pageWidth;
    }

    /**
     * Reports the loading-page stat when loadingShown is false but leaves the flag unchanged, so
     * repeated calls keep reporting until something else sets it.
     */
    public static void reportLoadingPage(ShiftPageAdapter adapter) {
        if (!adapter.loadingShown) {
            StatReporter.report("", "show", "reader_loading", "reader_loading_page", "");
        }
    }

    public static boolean isLoading(ShiftPageAdapter adapter) {
        return adapter.loading;
    }

    public static long setLastLoadTime(ShiftPageAdapter adapter, long time) {
        adapter.lastLoadTime = time;
        return time;
    }

    // 停止重试倒计时
    public static void cancelCountdown(ShiftPageAdapter adapter) {
        // Drops a pending countdown tick and sets adShowCount to -1; getLoadingView only schedules
        // message 1 while adShowCount is non-negative, so scheduling from that path stops too.
        adapter.handler.removeMessages(1);
        ReaderHelper.adShowCount = -1;
    }

    public static RelativeLayout getEmptyLayout(ShiftPageAdapter adapter) {
        return adapter.emptyLayout;
    }

    public static Handler getHandler(ShiftPageAdapter adapter) {
        return adapter.handler;
    }

    public static int getCurrentPosition(ShiftPageAdapter adapter) {
        return adapter.currentPosition;
    }

    public static RelativeLayout setEmptyLayout(ShiftPageAdapter adapter, RelativeLayout emptyLayout) {
        adapter.emptyLayout = emptyLayout;
        return emptyLayout;
    }

    public static ConcurrentHashMap getIndexMap(ShiftPageAdapter adapter) {
        return adapter.indexMap;
    }

    public static Object getLock(ShiftPageAdapter adapter) {
        return adapter.lock;
    }

    public static int getCurrentChapter(ShiftPageAdapter adapter) {
        return adapter.currentChapter;
    }

    public static ConcurrentHashMap setBitmapCache(ShiftPageAdapter adapter, ConcurrentHashMap bitmapCache) {
        adapter.bitmapCache = bitmapCache;
        return bitmapCache;
    }

    public static String getBookId(ShiftPageAdapter adapter) {
        return adapter.bookId;
    }

    public static CopyOnWriteArrayList setItems(ShiftPageAdapter adapter, CopyOnWriteArrayList items) {
        adapter.items = items;
        return items;
    }

    public static ShiftPageViewController getCallback(ShiftPageAdapter adapter) {
        return adapter.callback;
    }

    public static void runPendingJump(ShiftPageAdapter adapter) {
        adapter.jumpToCachedPage();
    }

    public static boolean checkLastPageOfBook(ShiftPageAdapter adapter, PageItem item) {
        return adapter.isLastPageOfBook(item);
    }

    public static boolean setLoadingShown(ShiftPageAdapter adapter, boolean loadingShown) {
        adapter.loadingShown = loadingShown;
        return loadingShown;
    }

    /**
     * Inserts inline ad pages into one chapter every limit pages, counting from the last ad page
     * that precedes the chapter's range. It does nothing during voice playback, when the chapter
     * needs no ad, when pageList is empty, without a messenger or with a non-positive limit;
     * handleAdSuccess is reported before the limit is checked.
     */
    public void insertAdBeforePage(int chapterIndex) {
        if (ReaderHelper.isVoicePlaying()) {
            return;
        }

        boolean needShow = ReaderHelper.needShowAd(ReaderHelper.toChapterKey(chapterIndex));
        if (!needShow) {
            return;
        }

        if (pageList == null || pageList.size() == 0) {
            return;
        }

        LastPageStore messenger = ReaderHelper.getReaderMessenger();
        if (messenger == null) {
            return;
        }
        messenger.handleAdSuccess(ReaderHelper.toChapterKey(chapterIndex));

        int limit = InlineAd.getInstance().getLimit();
        if (limit <= 0) {
            return;
        }

        // boundary[1] becomes the index of the first ad page of a later chapter, or the pageList
        // size when there is none, and boundary[0] the nearest ad page before it, or 0. The
        // forward scan starts at the chapter's first page, looked up in indexMap under "chapter:"
        // plus the start position, or at 0 when that key is missing.
        int[] boundary = null;
        if (pageList != null) {
            boundary = new int[2];
            int first = 0;
            String key = chapterIndex + ":" + TextModelList.joinPosition(0, 0, 0);
            if (indexMap.get(key) != null) {
                first = (Integer) indexMap.get(key);
            }
            int last = pageList.size();
            boolean hasAd = false;
            for (int i = first; i < pageList.size(); i++) {
                PageItem pageItem = (PageItem) pageList.get(i);
                if (pageItem.chapterIndex == chapterIndex && pageItem.state == PageState.AD) {
                    hasAd = true;
                    break;
                } else if (pageItem.chapterIndex > chapterIndex && pageItem.state == PageState.AD) {
                    last = i;
                    break;
                }
            }
            // A chapter that already holds an ad page from its first page onward gets no more, so
            // repeated calls for the same chapter don't stack ads.
            if (hasAd) {
                // 该章节已有广告页
                boundary = null;
            } else {
                int firstIndex = 0;
                for (int j = last - 1; j >= 0; j--) {
                    PageItem item = (PageItem) pageList.get(j);
                    if (item.state == PageState.AD) {
                        firstIndex = j;
                        break;
                    }
                }
                boundary[0] = firstIndex;
                boundary[1] = last;
            }
        }

        if (boundary == null || boundary.length != 2) {
            return;
        }

        // Steps limit pages at a time from boundary[0]; each step landing on a page of this
        // chapter inserts an ad in front of it, shifting that page right. Example: boundary [3,
        // 14] with limit 4 puts ads at 7 and 11, then 15 reaches the end; earlier chapters' pages
        // are stepped over and the first later-chapter page stops the loop.
        int index = boundary[0];
        int end = boundary[1];
        while (true) {
            index += limit;
            if (index >= end) {
                break;
            }
            PageItem modelEntry = (PageItem) pageList.get(index);
            if (modelEntry.chapterIndex > chapterIndex) {
                break;
            } else if (modelEntry.chapterIndex == chapterIndex) {
                PageItem adItem = createAdPage(modelEntry, chapterIndex);
                pageList.add(index, adItem);
                refreshPageList(false);
            }
        }
    }

    /**
     * 创建广告覆盖页page
     */
    public final PageItem createAdPage(PageItem item, int chapterIndex) {
        PageItem adItem = new PageItem();
        adItem.chapterIndex = chapterIndex;
        if (item != null) {
            adItem.endCursor.applyChapterList(item.endCursor);
            adItem.startCursor.applyChapterList(item.startCursor);
        }
        adItem.state = PageState.AD;
        return adItem;
    }

    //数据加载（reload）
    public void reloadChapter(int chapterIndex, String positionKey) {
        if (loadStates != null) {
            loadStates.clear();
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        if ((chapterIndex == -1)) {
            chapterIndex = currentChapter;
            positionKey = bookId;
        }

        if (payFailedQueue != null) {
            payFailedQueue.clear();
        }
        if (dataFailedQueue != null) {
            dataFailedQueue.clear();
        }
        if (chapterIndexes != null) {
            chapterIndexes.clear();
        }
        if (readyChapters != null) {
            readyChapters.clear();
        }
        if (pageList != null) {
            pageList.clear();
        }
        if (indexMap != null) {
            indexMap.clear();
        }

        LruCache adPageCache = SmallCacheHolder.getInstance().cache;
        if (adPageCache != null) {
            adPageCache.evictAll();
        }

        refreshPageList(false);

        // The loader's clearTasks runs before submitLoad, so it can't affect the task queued for
        // this reload.
        startLoader();

        if (loaderThread != null) {
            loaderThread.clearTasks();
        }

        // currentChapter itself may be -1, so -1 still left here is mapped to chapter 0.
        chapterIndex = chapterIndex == -1 ? 0 : chapterIndex;
        // With lastTurnIndex at -1, canAddChapter accepts only the current and next chapter until
        // a turn index is recorded again.
        ShiftPageViewController.lastTurnIndex = -1;
        submitLoad(chapterIndex, positionKey);
    }

    /**
     * 将页面内容渲染到bitmap
     */
    public final void renderPage(PageItem item) {
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library == null || library.getReaderView() == null) {
            ReadingClock.record("listview", "ready");
        } else {
            // Pay-failed pages, and empty pages when the book view is in the shift mode, get
            // no bitmap and only mark the clock.
            if (item.state == PageState.Failed_Pay
                    || (item.state == PageState.Empty && ReaderHelper.getActiveBookView() instanceof ReaderViewAdapter
                    && ((ReaderViewAdapter) ReaderHelper.getActiveBookView()).isShiftTapMode())) {
                ReadingClock.record("listview", "ready");
                return;
            }
            final ZLAndroidWidget androidWidget = library.getWidget();
            // The widget is declared as ZLAndroidWidget, so this instanceof test fails only for
            // null.
            if (!(androidWidget instanceof ZLAndroidWidget)) {
                return;
            }
            // 释放1次后, 重新标识
            if (renderCounter.intValue() > 10) {
                // Runs when more than 10 renders have been started, then restarts the count at 0,
                // so releaseLayout() is called roughly every 11 renders.
                androidWidget.releaseLayout();
                renderCounter.set(0);
            }
            // release() sets loadStates to null, so it is recreated before a render can record
            // into it.
            if (this.loadStates == null) {
                this.loadStates = new ConcurrentHashMap();
            }
            if (this.loadStates == null) {
                this.loadStates = new ConcurrentHashMap();
            }

            try {
                long start = System.currentTimeMillis();
                Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight,
                        BitmapDefaults.pixelConfig);
                NovelLog.debug("ShiftPageViewController", "createBitmap time: --> " + (System.currentTimeMillis() - start));
                if (!item.endCursor.isBlank()) {
                    NovelLog.debug(
                            "ShiftPageViewController",
                            "create bitmap, content:" + item.endCursor.group.getItem(0));
                }
                // renderCounter is static, so it counts started renders across all adapters.
                renderCounter.incrementAndGet();
                androidWidget.renderPage(item, bitmap, new BitmapRenderCallback(this, item, bitmap));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                reloadChapter(-1,
                        TextModelList.joinPosition(0, 0, 0));
                System.gc();
            }
        }
    }

    /**
     * Adds one Failed_Data page for the chapter unless its index is already queued; addPage skips
     * rendering for that state, and getItemViewType ignores it and picks the view from the chapter
     * status.
     */
    public final void markDataFailed(PageItem pageItem, int chapterIndex) {
        if (!dataFailedQueue.contains(pageItem.chapterIndex)) {
            pageItem.state = PageState.Failed_Data;
            addPage(pageItem, false, chapterIndex);
            dataFailedQueue.add(pageItem.chapterIndex);
        }
    }

    /**
     * 空页面
     */
    public final View getLoadingView(View convertView, ViewGroup parent,
                                     PageItem pageItem) {
        ReaderController fbreader = (ReaderController) ActivityHolder.instance;
        EmptyViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof EmptyViewHolder) {
            emptyLayout = (RelativeLayout) convertView;
            holder = (EmptyViewHolder) convertView.getTag();
        } else {
            holder = new EmptyViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            emptyLayout = (RelativeLayout) inflater.inflate(R.layout.bdreader_chapter_empty_layout, null, false);
            holder.reloadButton = (TextView) emptyLayout.findViewById(R.id.empty_btn_reload);
            holder.loadingView = (LinearLayout) emptyLayout.findViewById(R.id.content_loading_view);
            holder.errorView = (LinearLayout) emptyLayout.findViewById(R.id.content_error_view);

            View close = holder.loadingView.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new EmptyViewClickListener(this, holder, parent));

            convertView = emptyLayout;
            emptyLayout.setTag(holder);
        }
        holder.loadingView.setVisibility(View.GONE);
        loading = false;
        holder.errorView.setVisibility(View.VISIBLE);
        if (!loadingShown) {
            StatReporter.report("", "show", "reader_loading", "reader_loading_page", "");
            loadingShown = true;
        }
        boolean isNight = ReaderHelper.isDefaultDark();
        int noWifiId = isNight ? R.drawable.bdreader_no_wifi_night
                : R.drawable.bdreader_no_wifi_light;
        ImageView iv = (ImageView) holder.errorView
                .findViewById(R.id.empty_icon);
        iv.setImageResource(noWifiId);

        int btnColorId = isNight ? R.color.ff999999
                : R.color.ff666666;
        ((TextView) holder.errorView
                .findViewById(R.id.empty_btn_reload)).setTextColor(parent.getResources().getColor(btnColorId));

        int btnDrawableId = isNight ? R.drawable.bdreader_retry_button_background
                : R.drawable.bdreader_retry_button_background_night;
        holder.errorView.findViewById(R.id.empty_btn_reload).setBackgroundResource(
                btnDrawableId);
        // Removing first means repeated calls don't pile up ticks from this path; a new one is
        // scheduled only while adShowCount is non-negative.
        handler.removeMessages(1);
        if (ReaderHelper.adShowCount >= 0) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }

        this.bindEmptyState(emptyLayout);
        // The background colour and the reload listener are applied only when both a
        // ReaderController and a page are available.
        if (fbreader != null && pageItem != null) {
            int night = fbreader.getPageSpeed();
            convertView.setBackgroundColor(night);
            holder.reloadButton.setOnClickListener(new ReloadClickListener(this, holder, parent, fbreader, pageItem));
        }
        return convertView;
    }

    /**
     * 在章节末页后插入广告页
     *
     * @param chapterIndex 该章节id对应的ChapterIndex
     */
    public final void insertAdAfterPage(int chapterIndex) {
        boolean needShow = AdFrequencyControl.shouldShow(chapterIndex);
        if (!needShow) {
            return;
        }
        if (pageList == null || pageList.size() == 0) {
            return;
        }
        PageItem lastPageItem = null;
        if (pageList != null && pageList.size() != 0) {
            for (int i = 0; i < pageList.size(); i++) {
                PageItem item = (PageItem) pageList.get(i);
                if (item.chapterIndex == chapterIndex) {
                    PageItem nextItem = null;
                    if (i + 1 < pageList.size()) {
                        nextItem = (PageItem) pageList.get(i + 1);
                    }
                    if (nextItem == null
                            || nextItem.chapterIndex == chapterIndex + 1) {
                        lastPageItem = item;
                        break;
                    }
                }
            }
        }

        PageItem adItem = createAdPage(lastPageItem, chapterIndex);
        if (lastPageItem != null &&
                lastPageItem.state != PageState.AD) {
            int index = pageList.indexOf(lastPageItem);
            if (index == pageList.size() - 1) {
                pageList.add(adItem);
            } else {
                pageList.add(index + 1, adItem);
            }
            refreshPageList(false);
        }
    }

    /**
     * 请求章节内容,如果确定需要加载,需要调用相应的下载接口
     *
     * @param chapterIndex 请求的章节号
     */
    public boolean requestChapter(int chapterIndex, String positionKey) {
        FBReader fbReader = ReaderHelper.getFbReader();
        if (fbReader != null) {
            fbReader.runOnUiThread(new ReaderRefreshTask(fbReader));
        }
        if (chapterIndex < 0) {
            return false;
        }
        try {
            // release() nulls these collections, so they're recreated before use.
            if (readyChapters == null) {
                readyChapters = new CopyOnWriteArrayList();
            }
            if (payFailedQueue == null) {
                payFailedQueue = new ConcurrentLinkedQueue();
            }
            if (dataFailedQueue == null) {
                dataFailedQueue = new ConcurrentLinkedQueue();
            }
            if (chapterIndexes == null) {
                chapterIndexes = new CopyOnWriteArrayList();
            }
            // readyChapters lists chapters with a page whose end cursor isn't blank, so such a
            // chapter needs no new pages.
            if (readyChapters.contains(chapterIndex)) {
                return true;
            }
            if (items == null) {
                return false;
            }
            ReaderController fbreader = (ReaderController) ActivityHolder.instance;
            if (fbreader == null) {
                return false;
            }

            PageItem item = new PageItem();
            item.chapterIndex = chapterIndex;
            TextModelList bookData = getBookData();
            // Content is read only when bookIndex isn't -1 and chapterList isn't null; failing
            // either leads to the empty-page or reader-refresh branches below.
            int bookIndex = bookData.findEntryBinary(chapterIndex);
            ChapterList chapterList = bookData.buildPageCursor(chapterIndex,
                    TextUtils.isEmpty(positionKey) ? TextModelList.joinPosition(0, 0, 0) : positionKey);
            BookInfo entry = null;
            String param1 = ReaderHelper
                    .getReaderConfig("auto_buy");
            // With auto_buy set to "1" the pay lookup is skipped, so entry stays null and the
            // chapter takes the non-pay branch.
            if (!TextUtils.equals(param1, "1")) {
                entry = bookData.getPayInfo(chapterIndex);
            }
            if (entry != null) {
                // A pay chapter other than the current one is downloaded only while auto scroll is
                // active in reading mode.
                if (entry.chapterIndex != currentChapter && AutoScroll.active && ShiftPageViewController.isReadingModeActive()) {
                    fbreader.downloadChapter(entry.chapterIndex);
                }
                // The first request for a pay chapter queues its index and adds a Failed_Pay page;
                // a later request finds it queued and reads content instead, refreshing the reader
                // when content is still missing.
                if (!payFailedQueue.contains(chapterIndex)) {
                    payFailedQueue.add(chapterIndex);
                    item.state = PageState.Failed_Pay;
                    addPage(item, false, chapterIndex);
                    return true;
                } else {
                    if (bookIndex != -1 && chapterList != null) {
                        readContent(chapterIndex, item, chapterList);
                        return true;
                    } else {
                        if (callback != null) {
                            callback.refreshReader();
                        }
                        return false;
                    }
                }
            } else {
                // With no model entries at all, an empty placeholder page is added unless the
                // chapter already has one, and the download is requested either way.
                if (bookData.modelEntries.size() == 0) { // 目录为空
                    if (!chapterIndexes.contains(chapterIndex)) {
                        item.state = PageState.Empty;
                        int index = addPage(item, true, chapterIndex);
                        if (index != -1) {
                            NovelLog.debug("ShiftPageViewController",
                                    "add empty page" + chapterIndex);
                        }
                    }
                    NovelLog.debug("ShiftPageViewController",
                            "request content");
                    // 请求章节内容
                    fbreader.downloadChapter(chapterIndex);
                    return true;

                } else {
                    // A missing chapterList with FAILED_NETWORK_DATA_ERROR status shows a
                    // data-failed page instead of an empty one.
                    if (chapterList == null
                            && bookData.getStyleAt(
                                    chapterIndex) == LoginStatus.FAILED_NETWORK_DATA_ERROR) {
                        markDataFailed(item, chapterIndex);
                        return true;
                    }
                    // Content is paginated first, so the ad insertions below find the chapter's
                    // pages in pageList.
                    if (bookIndex != -1 && chapterList != null) {
                        // 正常内容
                        readContent(chapterIndex, item, chapterList);
                        insertAdBeforePage(chapterIndex);
                        insertAdAfterPage(chapterIndex);
                        return true;
                    } else {
                        // 内容未就绪, 显示空页面并请求内容
                        NovelLog.debug("ShiftPageViewController", "empty chapterIndexList:" + Arrays.toString(chapterIndexes.toArray()));
                        // addPage accepts only one empty chapter at a time, so index is -1 when
                        // another chapter already waits as empty; the download is requested
                        // regardless.
                        if (!chapterIndexes
                                .contains(chapterIndex)) {
                            item.state = PageState.Empty;
                            int index = addPage(
                                    item, true, chapterIndex);
                            if (index != -1) {
                                NovelLog.debug(
                                        "ShiftPageViewController",
                                        "add empty page"
                                                + chapterIndex);
                                NovelLog.debug(
                                        "ShiftPageViewController",
                                        "request content");
                                fbreader.downloadChapter(chapterIndex);
                            }
                        }
                        fbreader.downloadChapter(chapterIndex);
                        return true;
                    }
                }
            }
        } catch (OutOfMemoryError error) {
            if (callback != null) {
                callback.clearCache();
            }
            System.gc();
            error.printStackTrace();
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 创建小说尾页View
     */
    public final View getBookTailView(View convertView, ViewGroup parent, PageItem pageItem) {
        ReaderController fbreader = (ReaderController) ActivityHolder.instance;
        if (fbreader != null) {
            AbstractTextLayout readerView = fbreader.getReaderView();
            if (readerView != null) {
                ThanksTailManager.getInstance().setLineHeight(readerView.getCachedHeight());
            }
        }

        // tailView is cleared first so a new view is built with the current line height and text
        // style each time.
        ThanksTailManager manager = ThanksTailManager.getInstance();
        manager.tailView = null;
        manager.createThanksView();
        manager.applyTextStyle();
        View convertView2 = manager.tailView;

        if (convertView != null && convertView.getTag() == convertView2) {
            StatReporter.report("novel", "show", "thankful", "lastpage", "");
            return convertView;
        }

        if (convertView2 != null) {
            convertView2.setTag(convertView2);
            StatReporter.report("novel", "show", "thankful", "lastpage", "");
            convertView = convertView2;
        }
        NovelLog.debug("adinside", "return convertView = " + convertView);
        return convertView;
    }

    /**
     * Locks because items may be cleared from another thread.
     */
    public boolean isListEmpty() {
        synchronized (lock) {
            return items == null || getCount() == 0;
        }
    }

    /**
     * 可以添加章节,即一堆数据是正确的, 当前只加载当前章节的前一章, 和后一章 小于前一章或者大于后一章, 则认为是乱序
     *
     * @param chapterIndex
     */
    public boolean canAddChapter(int chapterIndex) {
        int currentChapterIndex = currentChapter;
        if (callback != null) {
            currentChapterIndex = callback.getCurrentPageIndex();
        }
        if (chapterIndex != currentChapterIndex
                && chapterIndex != currentChapterIndex + 1) {
            if (chapterIndex >= currentChapterIndex - 1
                    && (chapterIndex != currentChapterIndex - 1 || chapterIndex == ShiftPageViewController.lastTurnIndex)
                    && chapterIndex <= currentChapterIndex + 1
                    && (ShiftPageViewController.lastTurnIndex == -1 || chapterIndex == ShiftPageViewController.lastTurnIndex)) {
                return true;
            }
            NovelLog.debug("pagescroll",
                    "add fail, abort former chapter data:" + chapterIndex
                            + "currentChapterIndex :" + currentChapterIndex
            );
            return false;
        }
        return true;
    }

    /**
     * 跳转到已加载的目标页
     */
    public final synchronized void jumpToCachedPage() {
        if (AutoScroll.active && !AutoScroll.paused) {
            jumpTargets.clear();
            return;
        }
        if (jumpTargets == null || jumpTargets.size() <= 0) {
            return;
        }
        Iterator iterator = jumpTargets.keySet().iterator();
        if (!iterator.hasNext()) {
            return;
        }
        String key = (String) iterator.next();
        String[] parts = key.split(":");
        if (parts == null || parts.length <= 0) {
            return;
        }
        try {
            int index = Integer.parseInt(parts[0]);
            int paragraphIndex = Integer.parseInt(parts[1]);
            for (PageItem item : (CopyOnWriteArrayList<PageItem>) items) {
                String itemIndexKey = (item.chapterIndex)
                        + ":" + (item.paragraphIndex);
                String[] item_parts = itemIndexKey.split(":");
                if (item_parts == null || item_parts.length <= 0) {
                    continue;
                }
                int loadIndex = Integer.parseInt(item_parts[0]);
                int loadParagraphIndex = Integer.parseInt(item_parts[1]);
                // During voice playback the page's end-cursor paragraph is compared instead, so a
                // page ending at the target or up to 19 paragraphs after it matches.
                if (ReaderState.getInstance().isPlaying()) {
                    //如果跳转的时候正在听书
                    if (item.endCursor != null) {
                        loadParagraphIndex = item.endCursor.getParagraphIndex();
                    }
                }
                int ajustFlage = paragraphIndex - loadParagraphIndex;
                if (index == loadIndex && ajustFlage <= 0 && Math.abs(ajustFlage) < 20) {
                    // 命中, 移动对应的段落开始位置, 执行渲染,
                    int reloadIndex = (Integer) indexMap.get(itemIndexKey);
                    // Without a callback nothing jumps and the scan continues with the next page.
                    if (callback != null) {
                        callback.updateTitle(reloadIndex);
                        jumpTargets.remove(key);
                        jumpTargets.clear();
                        PageItem targetPageItem = (PageItem) pageList.get(reloadIndex);
                        renderPage(targetPageItem);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            NovelLog.error("ShiftPageViewController", StringUtils.newBuilder("jump error").append(e.getMessage()).toString());
        }
    }

    /**
     * 确定ChapterId相对于另一个ChapterId是否是在其前面 如果ZLTextChapterId1参 数是段落1, 而ZLTextChapterId2参数是段落2,
     * 在该方法中作如下约定: 则, 如果段落1在段落2前面, 返回true, 如果段落1在段落2后面, 返回false 如果片段1等于片段2, 返回false
     */
    public boolean isBefore(PageItem item1, PageItem item2) {
        final int chapterIndex1 = item1.chapterIndex;
        final ChapterList chapter1 = item1.endCursor;
        final int chapterIndex2 = item2.chapterIndex;
        final ChapterList chapter2 = item2.endCursor;
        if (chapterIndex1 < chapterIndex2) {
            return true;
        } else if (chapterIndex1 > chapterIndex2) {
            return false;
        } else {
            return !chapter1.isAtOrAfter(chapter2);
        }
    }

    // 渲染指定位置的页面
    public void renderItem(int index) {
        PageItem item = this.getItem(index);
        if (item != null) {
            renderPage(item);
        }
    }

    /**
     * 刷新ui
     */
    public void refreshOnUi() {
        Activity fbreader = ReaderHelper.getFbReader();
        if (fbreader != null) {
            fbreader.runOnUiThread(new CacheManager(this));
        }
    }

    /**
     * 释放adapter
     */
    public void release() {

        if (bitmapCache != null) {
            bitmapCache.clear();
            bitmapCache = null;
        }
        if (loadStates != null) {
            loadStates.clear();
            loadStates = null;
        }
        if (chapterIndexes != null) {
            chapterIndexes.clear();
            chapterIndexes = null;
        }
        if (readyChapters != null) {
            readyChapters.clear();
            readyChapters = null;
        }
        synchronized (lock) {
            if (pageList != null) {
                pageList.clear();
            }
            if (items != null) {
                items.clear();
                this.notifyDataSetChanged();
            }
            if (indexMap != null) {
                indexMap.clear();
            }
        }
        if (payFailedQueue != null) {
            payFailedQueue.clear();
            payFailedQueue = null;
        }
        if (dataFailedQueue != null) {
            dataFailedQueue.clear();
            dataFailedQueue = null;
        }

        if (handler != null) {
            handler.removeMessages(0);
        }
        if (emptyLayout != null) {
            emptyLayout = null;
        }
        if (!stopped) {
            stopLoader();
        }
    }

    @Override
    public PageItem getItem(int pos) {
        // 有可能性在渲染的同时, 队列被清空
        synchronized (lock) {
            if (items == null) {
                return null;
            }
            if (pos < 0 || pos >= getCount()) {
                return null;
            }
            return (PageItem) items.get(pos);
        }
    }

    /**
     * 启动加载线程
     */
    public void startLoader() {
        if (!ShiftPageViewController.isReadingModeActive()) {
            return;
        }
        if (loaderThread == null) {
            loaderThread = new EncourageInfo(this);
            loaderThread.start();
        }
        stopped = false;
    }

    /**
     * 将一个page加入到list 列表中
     *
     * @param page
     */
    public int addPage(PageItem page, boolean empty, int chapterIndex) {
        int trueIndex = -1;
        // Pay-failed pages mark the reading clock and the chapter even if they are refused
        // afterwards.
        if (page.state == PageState.Failed_Pay) {
            ReadingClock.record("listview", "pay");
            ReadingClock.markChapter(page.chapterIndex);
        }
        if (page.chapterIndex < 0) {
            return trueIndex;
        }
        if (chapterIndexes == null) {
            chapterIndexes = new CopyOnWriteArrayList();
        }

        // flag decides whether this insertion republishes the list right away.
        boolean flag = true;
        if (empty) {
            // 空内容
            if (chapterIndexes.contains(chapterIndex)) {
                return trueIndex;
            }
            // Any pending empty chapter blocks another: with chapter 7 listed, an empty page for
            // chapter 8 returns -1.
            if (chapterIndexes.size() >= 1) {
                return trueIndex;
            }
            chapterIndexes.add(chapterIndex);
        } else {
            // 有正常内容时移除该章节的空页面
            if (chapterIndexes.contains(page.chapterIndex)) {
                int cIndex = page.chapterIndex;
                if (chapterIndexes != null
                        && chapterIndexes.contains(cIndex)
                        && pageList != null) {
                    for (int i = 0; i < pageList.size(); i++) {
                        PageItem findIndex = (PageItem) pageList.get(i);
                        // Placeholders are pages of this chapter with a blank end cursor; their
                        // bitmap and load state are dropped with them.
                        if (findIndex.chapterIndex == cIndex && findIndex.endCursor.isBlank()) {
                            pageList.remove(findIndex);
                            refreshPageList(false);
                            if (bitmapCache != null && loadStates != null) {
                                bitmapCache.remove(findIndex.endCursor);
                                loadStates.remove(findIndex.endCursor);
                            }
                            for (int j = 0; j < chapterIndexes.size(); j++) {
                                if ((Integer) chapterIndexes.get(j) == cIndex) {
                                    chapterIndexes.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // 失败/空章节缓存请求, 有新内容刷新时，需要刷新章节内容
            if (payFailedQueue.contains(page.chapterIndex)
                    || dataFailedQueue.contains(page.chapterIndex)) {
                // While the chapter sits in a failure queue every page of that chapter is removed,
                // and a queue entry goes away when a page in the matching failed state is among
                // them. The for-each walks a snapshot of the CopyOnWriteArrayList, so removals
                // inside the loop don't disturb it.
                for (PageItem findIndex : (CopyOnWriteArrayList<PageItem>) pageList) {
                    if (findIndex.chapterIndex == page.chapterIndex) {
                        if (findIndex.state == PageState.Failed_Pay) {
                            payFailedQueue.remove(page.chapterIndex);
                        } else if (findIndex.state == PageState.Failed_Data) {
                            dataFailedQueue.remove(page.chapterIndex);
                        }
                        pageList.remove(findIndex);
                        refreshPageList(false);
                    }
                }
            }
        }
        // 如果添加的章节比集合列表中所有的章节都要小, 或者集合列表中没有任何章节,则放到集合列表的头
        boolean needRender = false;
        // Example: with pages of chapters 2 and 3 listed, a chapter-1 page goes to the head, a
        // chapter-4 page to the tail, and a page in between into the first gap where the previous
        // page is before it and the next after it; a page equal to an existing one fits nowhere
        // and needRender stays false.
        if (pageList.size() == 0
                || isBefore(page, (PageItem) pageList.get(0))) {
            // 插入到最前面
            pageList.add(0, page);
            needRender = true;
        }
        // 如果添加的章节比集合列表中所有的章节都要大, 则放到集合列表的尾部
        else if (isBefore((PageItem) pageList.get(pageList.size() - 1), page)) {
            pageList.add(pageList.size(), page);
            needRender = true;
        } else {
            for (int i = 0; i < pageList.size() - 1; i++) {
                // 在两个段落之间插入
                if (isBefore((PageItem) pageList.get(i), page)) {
                    if (isBefore(page, (PageItem) pageList.get(i + 1))) {
                        pageList.add(i + 1, page);
                        needRender = true;
                        break;
                    }
                }
            }
        }
        if (needRender) {
            int pageIndex = pageList.indexOf(page);
            trueIndex = pageIndex;
            NovelLog.debug("ShiftPageViewController", StringUtils.newBuilder("add page,chapterIndex: ").append(page.chapterIndex).append("paragraph index: ").append(page.endCursor.getParagraphIndex()).append("list index:").append(pageIndex).toString());
            PageState state = page.state;
            boolean isFailed = state == PageState.Failed_Pay || state == PageState.Failed_Data;
            if (!isFailed && !empty) {
                // Content from an earlier chapter that doesn't reach the end of the text, and
                // pages before the jump target, are inserted without republishing; the next
                // refreshPageList call carries them to the list.
                if (page.chapterIndex < currentChapter && page.endCursor != null && !page.endCursor.isEndOfText()) {
                    flag = false;
                } else if (jumpTargets != null && jumpTargets.size() > 0) {
                    Iterator iterator = jumpTargets.keySet().iterator();
                    if (iterator.hasNext()) {
                        String[] parts = ((String) iterator.next()).split(":");
                        String[] item_parts = ((page.chapterIndex) + ":" + (page.paragraphIndex))
                                .split(":");
                        if (parts != null && parts.length > 0
                                && item_parts != null && item_parts.length > 0) {
                            try {
                                int index = Integer.parseInt(parts[0]);
                                int paragraphIndex = Integer.parseInt(parts[1]);
                                int loadIndex = Integer.parseInt(item_parts[0]);
                                int loadParagraphIndex = Integer
                                        .parseInt(item_parts[1]);
                                // Example: with target "4:12", a page of chapter 3 or page 4:10
                                // isn't published now, while 4:12 or 5:0 is.
                                if (loadIndex < index
                                        || (loadIndex == index
                                        && loadParagraphIndex < paragraphIndex)) {
                                    flag = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            if (flag) {
                refreshPageList(false);
            }
            // Failed pages are never rendered; every other inserted page is rendered at once,
            // though renderPage itself skips empty pages in shift tap mode.
            if (state != PageState.Failed_Pay
                    && state != PageState.Failed_Data) {
                renderPage(page);
            }
        }
        return trueIndex;
    }

    /**
     * Builds an ad page view. A recycled view whose tag equals the page's string form is reused as
     * is; otherwise the messenger creates a view for the chapter key, which is tagged, stored in
     * the shared LRU ad cache keyed by page, detached from any non-list parent and kept from
     * giving focus to its children.
     */
    public final View getAdView(View convertView, ViewGroup parent, PageItem item) {
        ReaderController fbreader = (ReaderController) ActivityHolder.instance;
        LastPageStore messenger = ReaderManager.getInstance(parent.getContext()).launcher;
        if (convertView != null && convertView.getTag().equals(item.toString())) {
            return convertView;
        }
        if (messenger != null && getBookData() != null && item != null) {
            ReaderHelper.sendReaderEvent("setCurPageId", item.toString());
            convertView = messenger.createView("get_ad_view", ReaderHelper.toChapterKey(item.chapterIndex));
            convertView.setTag(item.toString());
            LruCache adPageCache = SmallCacheHolder.getInstance().cache;
            if (adPageCache != null) {
                adPageCache.put(item, convertView);
            }
            // An Android view can have only one parent, so it is removed from a previous container
            // before the ListView adopts it.
            ViewGroup viewParent = (ViewGroup) convertView.getParent();
            if (viewParent != null && !(viewParent instanceof AdapterView)) {
                NovelLog.debug("adinside", "removeView convertView = " + convertView);
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }
            if (convertView instanceof ViewGroup) {
                ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            // With frequency control on, showAtChapterEnd becomes false for chapters that
            // shouldn't show ads and true when this ad is followed by nothing or by a later
            // chapter; otherwise it keeps its value.
            PageItem nextItem = getItem(currentPosition + 1);
            if (AdFrequencyControl.frequency > 0) {
                int chapterIndex = item.chapterIndex;
                if (!AdFrequencyControl.shouldShow(chapterIndex)) {
                    AdFrequencyControl.showAtChapterEnd = false;
                } else if (nextItem == null || nextItem.chapterIndex > chapterIndex) {
                    AdFrequencyControl.showAtChapterEnd = true;
                }
            }
            convertView.findViewWithTag("ad_view_container");
            ReaderHelper.onAdViewShown();
        }
        // Without a messenger or book data a plain layout is shown; clicks on it go to
        // PageClickListener.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
            if (fbreader != null) {
                convertView.setOnClickListener(new PageClickListener(this, fbreader, item));
                convertView.setBackgroundColor(fbreader.getPageSpeed());
            }
        }
        NovelLog.debug("adinside", "return convertView = " + convertView);
        return convertView;
    }

    @Override
    public int getCount() {
        synchronized (lock) {
            return items != null ? items.size() : 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Page state wins over chapter status: ad, book-tail and chapter-comment pages get their own
     * types. Otherwise the chapter's LoginStatus ordinal picks the type (2 loading, 3 to 5 error,
     * 6 login, 7 pay this, 8 not bought, anything else content), so reordering that enum changes
     * the mapping. A missing page or missing book data counts as EMPTY.
     */
    @Override
    public int getItemViewType(int position) {
        PageItem item = getItem(position);
        TextModelList bookData = getBookData();
        LoginStatus style = LoginStatus.EMPTY;
        if (item != null && bookData != null) {
            style = bookData.getStyleAt(item.chapterIndex);
        }

        if (item != null && item.state == PageState.AD) {
            return VIEWTYPE_AD;
        }
        if (item != null && item.state == PageState.BOOK_TAIL_THANKS) {
            // 该页为小说尾页
            return VIEWTYPE_BOOK_TAIL;
        }
        if (item != null && item.state == PageState.CHAPTER_END_COMMENT) {
            return VIEWTYPE_CHAPTER_COMMENT;
        }
        switch (style.ordinal()) {
            case 2:
                return VIEWTYPE_LOADING;
            case 3:
            case 4:
            case 5:
                return VIEWTYPE_ERROR;
            case 6:
                return VIEWTYPE_LOGIN;
            case 7:
                return VIEWTYPE_PAY_THIS;
            case 8:
                return VIEWTYPE_NOT_BUY;
            default:
                return VIEWTYPE_CONTENT;
        }
    }

    /**
     * Resolves the page and its neighbours, records the position, builds the view for its type and
     * sizes it. Any exception is logged and replaced by a freshly inflated empty layout, so the
     * list never gets null from here.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            loadingShown = false;
            View convertView2;
            PageItem item = getItem(position);
            PageItem lastItem = null;
            int p = position - 1;
            if (p < getCount() && p >= 0) {
                lastItem = getItem(p);
            }
            PageItem nextItem = null;
            int n = position + 1;
            if (n < getCount() && n >= 0) {
                nextItem = getItem(n);
            }
            // The page and its previous and next neighbours go to getPageView so neighbours from
            // ready chapters can be rendered ahead.
            PageItem[] items = {item, lastItem, nextItem};
            this.currentPosition = position;
            int viewType = getItemViewType(position);
            ReaderController fbreader = (ReaderController) ActivityHolder.instance;

            switch (viewType) {
                case VIEWTYPE_PAY_THIS:
                    emptyLayout = null;
                    loading = false;
                    NovelLog.debug("ShiftPageViewController", "pay preview show!");
                    convertView2 = this.getPayView(parent, item, viewType);
                    break;
                case VIEWTYPE_NOT_BUY:
                    emptyLayout = null;
                    loading = false;
                    convertView2 = this.getPayView(parent, item, viewType);
                    break;
                case VIEWTYPE_LOGIN:
                    emptyLayout = null;
                    LastPageStore messenger = ReaderHelper.getReaderMessenger();
                    boolean needDownload = messenger != null
                            ? messenger.isLoggedIn() : false;
                    if (needDownload && item != null) {
                        fbreader.downloadChapter(item.chapterIndex);
                    }
                    loading = false;
                    convertView2 = this.getPayView(parent, item, viewType);
                    break;
                case VIEWTYPE_ERROR:
                    loading = false;
                    convertView2 = this.getLoadingView(convertView, parent, item);
                    break;
                // A loading chapter triggers a download and then falls through to the normal page
                // view, which shows the loading overlay until the bitmap is ready.
                case VIEWTYPE_LOADING:
                    if (fbreader != null && item != null) {
                        fbreader.downloadChapter(item.chapterIndex);
                    }
                    // 继续显示页面内容
                case VIEWTYPE_CONTENT:
                default:
                    convertView2 = this.getPageView(convertView, parent, item, viewType, items);
                    break;
                case VIEWTYPE_AD:
                    emptyLayout = null;
                    convertView2 = this.getAdView(convertView, parent, item);
                    break;
                case VIEWTYPE_BOOK_TAIL:
                    emptyLayout = null;
                    convertView2 = getBookTailView(convertView, parent, item);
                    break;
                case VIEWTYPE_CHAPTER_COMMENT:
                    emptyLayout = null;
                    convertView2 = this.getEndCommentView(convertView, parent, item);
                    if (convertView2 == null) {
                        return new View(parent.getContext());
                    }
                    break;
            }

            // Width always equals pageWidth; reused params keep their old height unless a branch
            // below replaces it, while new params start at pageHeight.
            AbsListView.LayoutParams params = null;
            if (convertView2.getLayoutParams() instanceof AbsListView.LayoutParams) {
                params = (AbsListView.LayoutParams) convertView2.getLayoutParams();
            } else {
                params = new AbsListView.LayoutParams(this.pageWidth, this.pageHeight);
            }
            params.width = this.pageWidth;

            if (viewType == VIEWTYPE_PAY_THIS || viewType == VIEWTYPE_NOT_BUY
                    || viewType == VIEWTYPE_LOGIN) {
                // Pay and login views take the longer screen side minus twice the header-footer
                // height. Example: a 1080 by 2340 screen with a header-footer height of 60 gives
                // 2340 - 120 = 2220, and a notch size whose second entry is 80 leaves 2140.
                DisplayMetrics dm = convertView2.getContext().getResources().getDisplayMetrics();
                int w = dm.widthPixels;
                int h = dm.heightPixels;
                ZLAndroidWidget widget = ShiftPageViewController
                        .getWidget();
                int adder = 0;
                if (widget != null) {
                    adder = widget.getHeaderAndFooterHeight();
                }
                params.height = Math.max(w, h) - adder * 2;
                Context context = convertView2.getContext();
                if (ReaderHelper.isNotchScreen(context)) {
                    params.height -= ReaderHelper
                            .getNotchSize(context)[1];
                }
            } else {
                // Content pages use computeChapterOffset only when it is positive; tail and
                // comment views use their current height, which View reports as 0 before layout.
                if (viewType == VIEWTYPE_CONTENT) {
                    int offset = ReaderHelper.computeChapterOffset(item,
                            this.pageHeight);
                    if (offset > 0) {
                        params.height = offset;
                    }
                } else if (viewType == VIEWTYPE_AD) {
                    params.height = AbsListView.LayoutParams.WRAP_CONTENT;
                } else if (viewType == VIEWTYPE_BOOK_TAIL || viewType == VIEWTYPE_CHAPTER_COMMENT) {
                    params.height = convertView2.getHeight();
                } else {
                    params.height = this.pageHeight;
                }
            }

            convertView2.setLayoutParams(params);
            // onChapterChanged runs on every getView while the callback's chapterIndex is
            // non-zero.
            if (callback != null && callback.chapterIndex != 0) {
                callback.onChapterChanged(callback
                        .getCurrentPageIndex());
            }
            return convertView2;
        } catch (Exception e) {
            NovelLog.error("ShiftPageViewController", e.getMessage());
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
        }
    }

    /**
     * Builds or reuses the page frame: an image view for the bitmap with a loading overlay and a
     * hidden data-error view stacked on top. A recycled frame is recognised by its ErrorViewHolder
     * tag and gets a reload listener for the current page. A ready page shows its cached bitmap;
     * otherwise the overlay shows, ready-chapter neighbours are rendered and the no-network prompt
     * is scheduled five seconds later.
     */
    public final View getPageView(View convertView, ViewGroup parent, PageItem item, int viewType, PageItem[] items) {
        ReaderController fbreader = (ReaderController) ActivityHolder.instance;
        emptyLayout = null;
        ErrorViewHolder holder;
        View view;
        if (convertView != null && convertView.getTag() instanceof ErrorViewHolder) {
            view = convertView;
            holder = (ErrorViewHolder) convertView.getTag();
            holder.messageView.setOnClickListener(new ReloadClickListener2(this, holder, fbreader, item, parent));
        } else {
            view = new FrameLayout(parent.getContext());
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            ((FrameLayout) view).addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout contentLoadingView = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bdreader_main_loading_layout, null, false);
            LinearLayout dataErrorView = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bdreader_chapter_data_error_layout, null, false);
            dataErrorView.setVisibility(View.GONE);
            TextView reload = (TextView) dataErrorView.findViewById(R.id.error_btn_reload);
            if (fbreader != null) {
                imageView.setBackgroundColor(fbreader.getPageSpeed());
                contentLoadingView.setBackgroundColor(fbreader.getPageSpeed());
                dataErrorView.setBackgroundColor(fbreader.getPageSpeed());
            }
            ((FrameLayout) view).addView(contentLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((FrameLayout) view).addView(dataErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            holder = new ErrorViewHolder(this);
            holder.icon = imageView;
            holder.loadingLayout = contentLoadingView;
            holder.emptyLayout = dataErrorView;
            holder.messageView = reload;

            View close = contentLoadingView.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new NoNetworkClickListener(this, holder, parent));
            reload.setOnClickListener(new ReloadClickListener2(this, holder, fbreader, item, parent));
            view.setTag(holder);
        }

        if (timeoutRunnable == null) {
            timeoutRunnable = new ShowNoWifiRunnable(this, holder, parent);
        }
        parent.removeCallbacks(timeoutRunnable);
        holder.emptyLayout.setVisibility(View.GONE);
        loadingShown = false;

        if (chapterIndexes == null) {
            chapterIndexes = new CopyOnWriteArrayList();
        }
        // A bitmap is shown only when loadStates maps the page's end cursor to LoadState.ready;
        // the same cursor keys bitmapCache.
        if (item != null && bitmapCache != null && loadStates != null
                && (LoadState.ready == loadStates.get(item.endCursor))) {
            holder.icon.setImageBitmap((Bitmap) bitmapCache.get(item.endCursor));
            holder.loadingLayout.setVisibility(View.GONE);
            loading = false;
        } else {
            if (fbreader != null) {
                holder.loadingLayout.setBackgroundColor(fbreader.getPageSpeed());
            }
            holder.loadingLayout.setVisibility(View.VISIBLE);
            loading = true;
            if (viewType == VIEWTYPE_LOADING) {
                if (fbreader != null && item != null) {
                    fbreader.downloadChapter(item.chapterIndex);
                }
            }
            if (loadStates == null) {
                this.loadStates = new ConcurrentHashMap();
            }
            // A page or neighbour is rendered only if its chapter is in readyChapters and its
            // bitmap isn't ready yet.
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && (LoadState.ready != loadStates.get(items[i].endCursor))
                        && readyChapters.contains(items[i].chapterIndex)) {
                    renderPage(items[i]);
                }
            }
            parent.postDelayed(timeoutRunnable, 5000);
        }
        return view;
    }

    /**
     * Builds the purchase or login view from the chapter's pay info: adStatus becomes
     * STATUS_NOT_LOGIN for the login type and STATUS_NOT_PAY otherwise, and a view is created only
     * when the pay info belongs to this page's chapter. That view gets an AdList tag, is detached
     * from any non-list parent and blocks child focus; otherwise a plain layout clicking through
     * to PageClickListener is returned.
     */
    public final View getPayView(ViewGroup parent, PageItem item, int viewType) {
        View v = null;
        ReaderController fbreader = (ReaderController) ActivityHolder.instance;
        AdList tag = new AdList(this);
        LastPageStore messenger = ReaderManager.getInstance(parent.getContext()).launcher;

        if (messenger != null && getBookData() != null && item != null) {
            BookInfo entry = getBookData().getPayInfo(item.chapterIndex);
            if (entry != null) {
                entry.adStatus = AdStatus.STATUS_NOT_PAY;
                if (viewType == VIEWTYPE_LOGIN) {
                    entry.adStatus = AdStatus.STATUS_NOT_LOGIN;
                }
                if (item.chapterIndex == entry.chapterIndex) {
                    v = messenger.createPayView(parent.getContext(), entry);
                    ViewGroup pParent = (ViewGroup) v.getParent();
                    if (pParent != null && !(pParent instanceof AdapterView)) {
                        ViewGroup viewGroup = (ViewGroup) v.getParent();
                        viewGroup.removeView(v);
                    }
                }
                if (v != null) {
                    v.setTag(tag);
                    if (v instanceof ViewGroup) {
                        ((ViewGroup) v).setDescendantFocusability(ViewGroup
                                .FOCUS_BLOCK_DESCENDANTS);
                    }
                }
            }
        }
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
            if (fbreader != null) {
                v.setOnClickListener(new PageClickListener(this, fbreader, item));
                v.setBackgroundColor(fbreader.getPageSpeed());
            }
        }
        return v;
    }

    /**
     * The field is read once into a local so quit and interrupt act on the same thread object;
     * stopped is set in every case.
     */
    public void stopLoader() {
        EncourageInfo tempLoaderThread = loaderThread;
        if (tempLoaderThread != null) {
            tempLoaderThread.quit();
            tempLoaderThread.interrupt();
            loaderThread = null;
        }
        stopped = true;
    }

    /**
     * 在章节末页后插入广告页
     *
     * @param chapterIndex 该章节id对应的ChapterIndex
     */
    public void insertAdAtChapterEnd(int chapterIndex) {
        if (ReaderHelper.isVoicePlaying()) {
            return;
        }

        boolean needShow = ReaderHelper.needShowAd(ReaderHelper.toChapterKey(chapterIndex));
        if (!needShow) {
            return;
        }
        if (pageList == null || pageList.size() == 0) {
            return;
        }
        PageItem lastPageItem = null;
        if (pageList != null && pageList.size() != 0) {
            int i = 0;
            while (i < pageList.size()) {
                PageItem item = (PageItem) pageList.get(i);
                i++;
                PageItem nextItem = null;
                if (i < pageList.size()) {
                    nextItem = (PageItem) pageList.get(i);
                }
                if (nextItem == null
                        || (item.chapterIndex == chapterIndex && nextItem.chapterIndex == chapterIndex + 1)) {
                    lastPageItem = item;
                    break;
                }
            }
        }
        PageItem adItem = createAdPage(lastPageItem, chapterIndex);
        if (lastPageItem != null &&
                lastPageItem.state != PageState.AD) {
            int index = (Integer) indexMap.get(lastPageItem.chapterIndex + ":" + lastPageItem.paragraphIndex);
            pageList.add(index + 1, adItem);
            refreshPageList(false);
        }

    }

    /**
     * 设置页面宽高
     *
     * @param width,height 为即将展示初始当前view的大小
     */
    public void setViewSize(int width, int height) {
        NovelLog.debug("ZLTextPageAdapter", "width: " + width + " height: "
                + height);
        if (width > 0 && height > 0) {

            if ((pageWidth != width) || (pageHeight != height)) {
                this.pageWidth = width;
                this.pageHeight = height;
            }
        }

    }

    /**
     * 提交加载请求, 由加载线程执行
     *
     * @param chapterIndex int 对应的章节Index
     * @param position     其实加载的word位置, 游标记号
     */
    public void submitLoad(int chapterIndex, String position) {
        if (!ShiftPageViewController.isReadingModeActive()
                || ReaderHelper.isLandscape()) {
            return;
        }
        try {
            LoadTask task = new LoadTask(this, chapterIndex, position);
            if (chapterIndex != -1 && position != null
                    && !TextUtils.equals(position,
                    TextModelList.joinPosition(0, 0, 0))) {
                setJumpTarget(chapterIndex + ":" + position);
            }
            if (System.currentTimeMillis() - lastLoadTime > 2000
                    && ShiftPageViewController.isReadingModeActive()) {
                stopLoader();
                startLoader();
            }
            if (loaderThread != null) {
                loaderThread.addTask(task);
            }
        } catch (Exception e) {

        }
    }

    /**
     * In shift tap mode each page is laid out from its start cursor, given its paragraph index,
     * marked Ready and passed to addPage, and the next page starts at the previous page's end
     * cursor until the end of the text.
     */
    public final void readContent(int chapterIndex, PageItem item, ChapterList chapterList) {
        ReaderController fbreader = (ReaderController) ActivityHolder.instance;
        if (fbreader == null) {
            return;
        }
        ReaderViewAdapter textView = fbreader.getReaderView();
        // Pagination happens only in the shift view mode. Otherwise the page is only rendered.
        if (textView != null && textView.isShiftTapMode()) {
            // A chapter rejected by canAddChapter adds no pages at all.
            if (!canAddChapter(item.chapterIndex)) {
                return;
            }
            NovelLog.debug("ShiftPageViewController", "read content success!");
            item.startCursor.applyChapterList(chapterList);
            textView.preparePage(item);
            textView.layoutPageRange(item, item.startCursor, item.endCursor);
            if (!item.startCursor.isBlank() && getBookData() != null) {
                item.paragraphIndex = getBookData().getParagraphIndex(item.chapterIndex, item.startCursor);
            }
            item.state = PageState.Ready;
            int index = addPage(item, false, item.chapterIndex);
            // The chapter counts as ready only when its first page was inserted.
            if (index != -1) {
                readyChapters.add(Integer.valueOf(chapterIndex));
            }
            // 继续分页直到章节结束
            while (index != -1 && !item.endCursor.isEndOfText()) {
                PageItem nextItem = new PageItem();
                nextItem.chapterIndex = chapterIndex;
                nextItem.startCursor.applyChapterList(item.endCursor);
                textView.preparePage(nextItem);
                textView.layoutPageRange(nextItem, nextItem.startCursor, nextItem.endCursor);
                if (!item.startCursor.isBlank() && getBookData() != null) {
                    nextItem.paragraphIndex = getBookData().getParagraphIndex(chapterIndex, nextItem.startCursor);
                }
                nextItem.state = PageState.Ready;
                index = addPage(nextItem, false, nextItem.chapterIndex);
                item = nextItem;
            }
            return;
        }
        renderPage(item);
    }

    /**
     * Fills the error layout. When ReaderHelper.readerId and chapterId are both set they become
     * title and button text, with "%s" replaced by the countdown clamped at 0 (a text "Retry %s"
     * reads "Retry 3" for 3 and "Retry 0" for -1) and a tip icon; otherwise the default data-error
     * title, reload text and no-network icon are used.
     */
    public final void bindEmptyState(View convertView) {
        if (convertView == null) {
            return;
        }
        TextView button = (TextView) convertView.findViewById(R.id.empty_btn_reload);
        TextView tv_title = (TextView) convertView.findViewById(R.id.detail_title);
        ImageView iv = (ImageView) convertView.findViewById(R.id.empty_icon);
        iv.setVisibility(View.VISIBLE);
        boolean isNight = ReaderHelper.isDefaultDark();
        int btnDrawableId = isNight ? R.drawable.bdreader_retry_button_background_night
                : R.drawable.bdreader_retry_button_background;
        button.setBackgroundResource(btnDrawableId);
        int drawableId;
        if (!TextUtils.isEmpty(ReaderHelper.readerId) && !TextUtils.isEmpty(ReaderHelper.chapterId)) {
            ReaderHelper.reportPageInterval("show");
            tv_title.setText(ReaderHelper.readerId);
            String buttonText = ReaderHelper.chapterId;
            if (buttonText.contains("%s")) {
                int countdown = ReaderHelper.adShowCount;
                buttonText = String.format(buttonText, countdown <= 0 ? 0 : countdown);
            }
            button.setText(buttonText);
            drawableId = isNight ? R.drawable.bdreader_error_tip_night : R.drawable.bdreader_error_tip_day;
            // Only the literal button text checked here notifies the messenger; during voice
            // playback of the chapter marked as removed it clears that marker, speaks the notice
            // unless already announced, and detaches the utterance listener.
            if ("前往下章".equals(buttonText)) {
                LastPageStore messenger = ReaderManager.getInstance(convertView.getContext()).launcher;
                if (messenger != null) {
                    messenger.handleNotify("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW", (Object) null);
                }
                ReaderController fbReader = ReaderHelper.getReaderCore();
                if (fbReader != null && ReaderHelper.isVoicePlaying()) {
                    // 在听书的时候, 继续听下一章能力
                    int playingChapter = fbReader.getPlayingChapter();
                    VoiceHighlights highlights = VoiceHighlights.instance;
                    if (playingChapter == highlights.removedChapter) {
                        highlights.removedChapter = -1;
                        UtteranceListener uttrance_listener = fbReader.utteranceListener;
                        if (uttrance_listener != null) {
                            if (!highlights.announced) {
                                long duration = VoicePlayManager.noticeDelay;
                                ((VoiceUtteranceListener) uttrance_listener).speak(",因部分内容不符合国家相关法律法规要求，本章已下架，即将为您朗读下一章未下架内容", duration);
                            }
                            fbReader.utteranceListener = null;
                            fbReader.utteranceIndex = -1;
                        }
                    }
                }
            }
        } else {
            tv_title.setText(ChapterUtil.useServerText(convertView
                    .getContext()) ? ChapterUtil.getText("dataError") : convertView
                    .getContext().getString(R.string.bdreader_emptyview_detail_text));
            drawableId = isNight ? R.drawable.bdreader_no_wifi_night
                    : R.drawable.bdreader_no_wifi_light;
            button.setText(convertView
                    .getContext().getString(R.string.bdreader_emptyview_reload));
        }
        iv.setBackgroundResource(drawableId);
    }

    // 设置跳转目标, 已加载则直接跳转
    public void setJumpTarget(String target) {
        if (indexMap.get(target) != null) {
            int position = (Integer) indexMap.get(target);
            callback.updateTitle(position);
            NovelLog.debug("ShiftPageViewController",
                    "setJumpChapterIndex jump to " + target
                            + "position in list" + position);
            return;
        }
        jumpTargets.clear();
        jumpTargets.put(target, true);
    }

    /**
     * Posts a ReadyImageUpdater for the view and page on the UI thread; nothing happens without an
     * activity.
     */
    public void notifyPageShown(PageItem item, View v) {
        Activity fbReader = ReaderHelper.getFbReader();
        if (fbReader != null) {
            fbReader.runOnUiThread(new ReadyImageUpdater(this, v, item));
        }
    }

    /**
     * Works on a clone of pageList, so later edits to pageList don't change what the UI receives.
     * readyChapters is rebuilt from the clone even when no activity exists to post
     * ListUpdateRunnable, and forceUpdate is only passed on to that runnable.
     */
    public final void refreshPageList(boolean forceUpdate) {
        CopyOnWriteArrayList items = (CopyOnWriteArrayList) pageList.clone();
        if (readyChapters == null) {
            readyChapters = new CopyOnWriteArrayList();
        }
        readyChapters.clear();
        for (PageItem item : (CopyOnWriteArrayList<PageItem>) items) {
            if (!item.endCursor.isBlank()) {
                readyChapters.add(item.chapterIndex);
            }
        }
        Activity fbReader = ReaderHelper.getFbReader();
        if (fbReader != null) {
            fbReader.runOnUiThread(new ListUpdateRunnable(this, items, forceUpdate));
        }
    }

    /**
     * Renders the given pages under lock, then evicts every bitmap and load state whose key isn't,
     * by identity, the end cursor of one of these pages, so the caches keep only this window.
     * ConcurrentHashMap iterators tolerate removal during iteration; System.gc() is requested only
     * when both maps exist.
     */
    public void renderPages(PageItem[] items) {
        synchronized (lock) {
            for (PageItem item : items) {
                if (item != null) {
                    renderPage(item);
                }
            }
            NovelLog.debug("ShiftPageViewController",
                    "synchronized start -- recycle()");
            if (this.loadStates != null && bitmapCache != null) {
                for (Iterator iterator = this.loadStates.keySet().iterator(); iterator
                        .hasNext(); ) {
                    ChapterList zlTextChapterId = (ChapterList) iterator
                            .next();
                    boolean b = false;
                    for (PageItem item2 : items) {
                        if (item2 != null && item2.endCursor == zlTextChapterId) {
                            b = true;
                            break;
                        }
                    }
                    if (!b) {
                        loadStates.remove(zlTextChapterId);
                        this.bitmapCache.remove(zlTextChapterId);
                    }
                }
                System.gc();
            }
            NovelLog.debug("ShiftPageViewController",
                    "synchronized end -- recycle()");
        }
    }

    /**
     * 判断是否是全书最后一页
     */
    public final boolean isLastPageOfBook(PageItem item) {
        if (item == null) {
            return false;
        }

        ArrayList pageViews = item.pageViews;
        if (pageViews != null && pageViews.size() > 0) {
            ThanksTailManager tail = ThanksTailManager.getInstance();
            tail.bookView = (PageViewState) item.pageViews.get(item.pageViews.size() - 1);
        }

        // 最后一章的末页
        boolean isLastChapterPage = item.chapterIndex == ReaderHelper
                .getCatalogList().chapters.size() - 1 ? true
                : false;
        return (item.isLastPage() && isLastChapterPage) ? true : false;
    }

    /**
     * addPage keeps at most one empty chapter, so this is that chapter, or -1 when none waits.
     */
    public int getFirstEmptyChapter() {
        if (chapterIndexes == null || chapterIndexes.size() == 0) {
            return -1;
        }
        return (Integer) chapterIndexes.get(0);
    }

    /**
     * 其他模块访问接口
     */
    public static TextModelList getBookData() {
        ReaderController controller = (ReaderController) ActivityHolder.instance;
        if (controller == null) {
            return null;
        }
        ReadingProgress read = controller.getReaderView();
        if (read != null) {
            return read.textModels;
        } else {
            return null;
        }
    }

    /**
     * Asks the messenger for a chapter-end comment view, passing the novel id and chapter key as
     * JSON. A recycled view is returned when its tag is that same view, and a new view is tagged
     * with itself. Returns null without controller, book or messenger, and getView then shows a
     * blank View.
     */
    public final View getEndCommentView(View convertView, ViewGroup parent, PageItem item) {
        ReaderController fbReader = (ReaderController) ActivityHolder.instance;
        if (fbReader != null) {
            Book book = fbReader.book;
            if (book != null) {
                String novelId = book.getNovelId();
                LastPageStore messenger = ReaderManager.getInstance(parent.getContext()).launcher;
                if (messenger == null) {
                    return null;
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("gid", novelId);
                    data.put("cid", ReaderHelper.toChapterKey(item.chapterIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View v = messenger.createView("GET_CHAPTER_END_COMMENT_VIEW_FOR_SHIFT", data);
                if (convertView != null && convertView.getTag() == v) {
                    return convertView;
                }
                if (v != null) {
                    v.setTag(v);
                    convertView = v;
                }
                return convertView;
            }
        }
        return null;
    }

    /**
     * Type ids run from 0 to 8 without gaps and getViewTypeCount returns the last plus one, since
     * ListView needs every type below the count; a new type has to keep that.
     */
    private static final int VIEWTYPE_CONTENT = 0;

    private static final int VIEWTYPE_PAY_THIS = 1;

    private static final int VIEWTYPE_NOT_BUY = 2;

    private static final int VIEWTYPE_LOGIN = 3;

    private static final int VIEWTYPE_ERROR = 4;

    private static final int VIEWTYPE_LOADING = 5;

    private static final int VIEWTYPE_AD = 6;

    private static final int VIEWTYPE_BOOK_TAIL = 7;

    private static final int VIEWTYPE_CHAPTER_COMMENT = 8;

    @Override
    public int getViewTypeCount() {
        return VIEWTYPE_CHAPTER_COMMENT + 1;
    }
}
