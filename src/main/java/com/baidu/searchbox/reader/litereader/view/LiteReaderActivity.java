package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.baidu.searchbox.reader.view.BMenuView;

import java.util.List;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.android.assets.AndroidLibrary;
import app.book.BookHolder;
import app.cache.TextModelList;
import app.cache2.CacheTask;
import app.novel.reader.ReaderHelper;
import app.reader.callback.ChapterListCallback2;
import app.reader.callback.ChapterListCallbackWrapper;
import app.reader.callback.MenuProgressListener;
import app.reader.callback.ReaderActivityClickListener;
import app.reading.progress.LaunchActivity;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.reading.progress.priority.LoadPriority;
import app.reader.task.CacheManager;
import app.reader.task.LoadOnlineChapterTask;
import app.reader.task.LoadOnlineDirectoryTask;
import model.BookLoadCallback;
import reader.controller.ReaderController;
import readercore.NovelReaderUtils;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import reader.page.PageItem;
import reader.render.PageBuildCallback;
import store.LastPageStore;

/**
 * The lite (scrolling) reader: opens the book of the "book_info" extra in the reader's core and
 * shows it in a {@link LiteReaderView} from its saved chapter, with the reader menu over it.
 */
public class LiteReaderActivity extends LaunchActivity {
    /** Holds the activity for the menu's listeners. */
    public static class MenuListener {
        public final LiteReaderActivity activity;

        public MenuListener(LiteReaderActivity activity) {
            this.activity = activity;
        }
    }

    /** Holds the activity for the catalog's listeners. */
    public static class CatalogHandler {
        public final LiteReaderActivity activity;

        public CatalogHandler(LiteReaderActivity activity) {
            this.activity = activity;
        }
    }

    /** An event for the reader listener, with its payload. */
    public static class EventHolder {
        public final LiteReaderActivity activity;
        public final Object payload;

        public EventHolder(LiteReaderActivity activity, Object payload) {
            this.activity = activity;
            this.payload = payload;
        }
    }

    /** Told of the reader's events. */
    public interface ReaderListener {
        void refresh(Object payload);

        void show(Object payload);
    }

    private ReadProgress bookInfo;
    private ReaderListener readerListener;
    private BMenuView subMenuView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiteReaderView readerView;
    private NADefaultMenuView menuView;
    private View floatingView;
    private View subMenuMask;
    private List chapterList;
    private boolean addedToShelf;
    private int voiceChapterIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("book_info");
        bookInfo = extra instanceof ReadProgress ? (ReadProgress) extra : new ReadProgress();
        BookHolder holder = BookHolder.getInstance();
        holder.book = new Book(bookInfo.positionId, bookInfo.displayName, bookInfo.chapterId,
                TextModelList.readTypeFromZeroBase(bookInfo.type), bookInfo.json);
        FrameLayout root = new FrameLayout(this);
        readerView = new LiteReaderView(this);
        readerView.setHostActivity(this);
        readerView.setOnClickListener(new ReaderActivityClickListener(this));
        root.addView(readerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        floatingView = new FrameLayout(this);
        floatingView.setVisibility(View.INVISIBLE);
        root.addView(floatingView);
        menuView = new NADefaultMenuView(this);
        menuView.setProgressListener(new MenuProgressListener(this));
        menuView.setVisibility(View.GONE);
        root.addView(menuView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        subMenuMask = new View(this);
        subMenuMask.setVisibility(View.GONE);
        root.addView(subMenuMask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        ZLibrary library = ZLibrary.Instance();
        if (library instanceof AndroidLibrary) {
            ((AndroidLibrary) library).setReaderView(this);
        }
        openBook(holder.book);
    }

    /**
     * As the paged reader does: the reader's core (made once) takes the book, its catalog loads,
     * then its saved chapter; the pages are laid out when the chapter is there.
     */
    private void openBook(Book book) {
        if (ReaderHelper.getReaderCore() == null) {
            new ReaderController(this);
        }
        ReaderController core = ReaderHelper.getReaderCore();
        core.initModels();
        core.openBookWithConfig(book, null, null, null);
        BookHolder.getInstance().textModels = core.primaryReader.textModels;
        readerView.showLoading();
        // The host fetches the catalog first, as on the paged reader's start; the catalog task then takes it.
        DataServiceCallbackImpl.schedulePreloadChapter(NovelReaderUtils.parseGid(bookInfo.positionId), bookInfo.type,
                "preload", 0L, new DataServiceCallbackImpl.CatalogCallback() {
                    @Override
                    public void onCatalogFailed() {
                        loadChapter(book, core.primaryReader.textModels);
                    }

                    @Override
                    public void onCatalogLoaded(BookLoadCallback catalog) {
                        loadChapter(book, core.primaryReader.textModels);
                    }
                });
    }

    /** Loads the book's catalog into the core's models, then its saved chapter, and lays it out. */
    private void loadChapter(Book book, TextModelList models) {
        int chapter = Math.max(bookInfo.chapterIndex, 0);
        CacheManager loader = util.ReaderHelper.getPlayerController(this);
        loader.submit(1, book.getNovelId(), LoadPriority.ONLINEIMMEDIATELY, new LoadOnlineDirectoryTask(this,
                CacheTask.makeFileKey(book.getNovelId(), book.getReadType(), 3, true), book, models,
                (event, args) -> {
                    if (event != 0) {
                        LiteReaderView.showInvalidBookError(readerView, chapter);
                        return;
                    }
                    loader.submit(1, book.getNovelId(), LoadPriority.ONLINEIMMEDIATELY, new LoadOnlineChapterTask(this,
                            CacheTask.makeIndexedKey(book.getNovelId(), chapter, book.getReadType(), 3), book, chapter, 2,
                            models, (chapterEvent, chapterArgs) -> handler.post(chapterEvent == 0 ? this::reloadBook
                                    : () -> LiteReaderView.showLoadError(readerView, chapterEvent, chapter))), false);
                }), false);
    }

    /** Loads the book again from its saved chapter. */
    public void reloadBook() {
        LiteReaderView.loadChapter(readerView, Math.max(bookInfo.chapterIndex, 0),
                new ChapterListCallbackWrapper(readerView, null), 0, bookInfo.chapterId);
    }

    /** Callback of a jump from the menu; the source says which menu control asked. */
    public PageBuildCallback createJumpCallback(int source) {
        return new ChapterListCallback2(readerView);
    }

    public Context getBookData() {
        return this;
    }

    public ReadProgress getCurrentBookInfo() {
        return bookInfo;
    }

    /** The page on screen. */
    public PageItem getCurrentPage() {
        return LiteReaderView.getCurrentPage(readerView);
    }

    /** Chapter index of the page on screen. */
    public int getCurrentChapterIndex() {
        PageItem page = getCurrentPage();
        return page != null ? page.chapterIndex : bookInfo.chapterIndex;
    }

    /** Whether a page is on screen. */
    public boolean isPageShown() {
        return getCurrentPage() != null;
    }

    /** Runs the task on the UI thread after the delay. */
    public void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Hides the menus, as before the voice player opens. */
    public void hideMenus() {
        if (menuView != null) {
            menuView.hide();
        }
        onMenuSelected();
    }

    /** After a menu choice: the sub-menu and its mask go away. */
    public void onMenuSelected() {
        if (subMenuView != null) {
            subMenuView.reset();
        }
        subMenuMask.setVisibility(View.GONE);
    }

    /** Asks the host to put the book on the shelf. */
    public void addBookToShelf() {
        ReaderHelper.sendReaderEvent("NOTIFY_ADD_TO_BOOK_SHELF", bookInfo.positionId);
    }

    public void onMenuHidden() {
        subMenuMask.setVisibility(View.GONE);
    }

    public void refreshReader() {
        readerView.refreshPages();
    }

    // Access to the activity's parts and state for its listeners.

    public static ReadProgress getBookInfo(LiteReaderActivity activity) {
        return activity.bookInfo;
    }

    public static LiteReaderView getReaderView(LiteReaderActivity activity) {
        return activity.readerView;
    }

    public static ReaderListener getReaderListener(LiteReaderActivity activity) {
        return activity.readerListener;
    }

    public static BMenuView getSubMenuView(LiteReaderActivity activity) {
        return activity.subMenuView;
    }

    public static NADefaultMenuView getMenuView(LiteReaderActivity activity) {
        return activity.menuView;
    }

    public static View getFloatingView(LiteReaderActivity activity) {
        return activity.floatingView;
    }

    public static View getSubMenuMask(LiteReaderActivity activity) {
        return activity.subMenuMask;
    }

    public static LastPageStore getLastPageStore(LiteReaderActivity activity) {
        return ReaderManager.sInstance.launcher;
    }

    public static LastPageStore getMessenger(LiteReaderActivity activity) {
        return ReaderManager.sInstance.launcher;
    }

    public static void setChapterList(LiteReaderActivity activity, List chapters) {
        activity.chapterList = chapters;
    }

    public static void updateMenuItems(LiteReaderActivity activity, List chapters) {
        activity.chapterList = chapters;
    }

    public static void setAddedToShelf(LiteReaderActivity activity, boolean added) {
        activity.addedToShelf = added;
    }

    public static void refreshShelfButton(LiteReaderActivity activity) {
        if (activity.menuView != null) {
            activity.menuView.refresh();
        }
    }

    /** Tells the host that the book's shelf state changed. */
    public static void notifyShelfChanged(LiteReaderActivity activity) {
        ReaderHelper.sendReaderEvent("NOTIFY_BOOK_SHELF_CHANGED", String.valueOf(activity.addedToShelf));
    }

    public static void refreshPage(LiteReaderActivity activity) {
        activity.readerView.refreshPages();
    }

    /** Moves the reader to the list position chosen in the menu. */
    public static void jumpToChapter(LiteReaderActivity activity, int position) {
        LiteReaderView.scrollToItem(activity.readerView, position);
    }

    /** A tap in the middle of the page shows or hides the menu. */
    public static void handleClick(LiteReaderActivity activity) {
        NADefaultMenuView menu = activity.menuView;
        if (menu == null) {
            return;
        }
        if (menu.getVisibility() == View.VISIBLE) {
            menu.hide();
        } else {
            menu.setProgress(activity.chapterList != null ? activity.chapterList.size() : 0, activity.getCurrentChapterIndex());
            menu.refresh();
            menu.show();
        }
    }

    public static void setVoiceChapterIndex(LiteReaderActivity activity, int chapterIndex) {
        activity.voiceChapterIndex = chapterIndex;
    }

    /** Asks the host to open the player for the book. */
    public static void startVoicePlay(LiteReaderActivity activity) {
        ReaderHelper.queryReaderString("NOVEL_MSG_START_TO_OPEN_PLAYER", null);
    }

    @Override
    public void onDestroy() {
        ZLibrary library = ZLibrary.Instance();
        if (library instanceof AndroidLibrary && ((AndroidLibrary) library).getLiteReader() == this) {
            ((AndroidLibrary) library).setReaderView(null);
        }
        super.onDestroy();
    }
}
