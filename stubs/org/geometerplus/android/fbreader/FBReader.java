// Stands in for the e-book engine's reader activity (outside code): shows the page view with the
// tail, ad, banner, notice, reading-time, barrage and menu layers and a loading bar, makes
// the reader's core (once), the main menu and the pay page controller, opens the book its intent
// names in the core (a transcoded book's web container set up by the reader's callback), shows the
// pay page over a chapter that waits for a purchase, and sets the window brightness and the page
// view's text size from the settings; while it reads aloud it
// shows the read-aloud's float menu; once the book shows it asks the host for its top notice
// (shown in the notice bar); in the scroll mode the shift controller's page list shows
// over the page view; its options menu offers the screen orientations; while it is
// shown the reader's callback times the book's reading; the host's reader lifecycle hears when it
// opens and closes, and once shown it asks for the bottom banner; once a page shows, it shows the
// danmu layer and danmu field (while the book's danmu are on).
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import style.ReaderSettings;

import ads.BannerManager;
import app.android.assets.AndroidLibrary;
import app.menu2.MenuItemClickHandler;
import app.cache.TextModelList;
import app.novel.reader.DanmuViewAttacher;
import app.novel.reader.MenuController;
import app.novel.reader.MenuItemClickListener;
import app.novel.reader.ReaderHelper;
import app.reader.action.LegalNoticeFetcher;
import app.reader.action.ReaderInitRunnable;
import app.novel.reader.ReadTimeBar;
import app.range.ChapterList;
import app.reader.view.ShiftPageViewController;
import app.reading.progress.LaunchActivity;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.novel.catalog.NovelUtility;
import model.BookInfo;
import reader.menu.settings.PayPreviewController;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.example.novelaarmerge.R;
import reader.controller.ReaderController;
import reader.page.PageItem;
import store.LastPageStore;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class FBReader extends LaunchActivity {
    /** Message sent to the handler when the loading bar is full. */
    private static final int MSG_LOADING_DONE = 2;

    public Book book;
    private ZLAndroidWidget widget;
    private RelativeLayout adRoot;
    private RelativeLayout shiftLayer;
    private RelativeLayout bannerBar;
    private ProgressBar loadingBar;
    private FrameLayout menuLayer;
    private FrameLayout payLayer;
    private RelativeLayout barrageLayer;
    private FrameLayout danmuShowLayer;
    private FrameLayout danmuSendLayer;
    private LinearLayout webContainer;
    private RelativeLayout tailLayer;
    private RelativeLayout noticeLayer;
    private RelativeLayout readTimeLayer;
    private ReadTimeBar readTimeBar;
    private boolean resumed;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOADING_DONE && loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        widget = new ZLAndroidWidget(this);
        root.addView(widget, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The vertical page mode's layer: the shift controller's page list between its header and
        // footer images.
        shiftLayer = new RelativeLayout(this);
        shiftLayer.setVisibility(View.GONE);
        for (int id : new int[] {R.id.scroll_header, R.id.scroll_footer}) {
            ImageView image = new ImageView(this);
            image.setId(id);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(id == R.id.scroll_header ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            shiftLayer.addView(image, imageParams);
        }
        root.addView(shiftLayer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tailLayer = new RelativeLayout(this);
        tailLayer.setVisibility(View.GONE);
        root.addView(tailLayer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adRoot = new RelativeLayout(this);
        adRoot.setVisibility(View.GONE);
        root.addView(adRoot, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bannerBar = new RelativeLayout(this) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The bar at the page's foot is as tall as its banner is.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        };
        bannerBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(bannerBar, barParams);

        loadingBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        loadingBar.setMax(100);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(loadingBar, loadingParams);

        noticeLayer = new RelativeLayout(this);
        noticeLayer.setVisibility(View.GONE);
        root.addView(noticeLayer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        readTimeLayer = new RelativeLayout(this);
        RelativeLayout.LayoutParams readTimeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        readTimeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(readTimeLayer, readTimeParams);

        barrageLayer = new RelativeLayout(this);
        barrageLayer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams barrageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barrageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(barrageLayer, barrageParams);

        danmuShowLayer = new FrameLayout(this);
        danmuShowLayer.setId(R.id.reader_danmu_show_layout);
        root.addView(danmuShowLayer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        danmuSendLayer = new FrameLayout(this);
        danmuSendLayer.setId(R.id.reader_danmu_send_layout);
        RelativeLayout.LayoutParams danmuSendParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        danmuSendParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(danmuSendLayer, danmuSendParams);

        // A transcoded book's web container (its transcoding page and the page bridge) at the page's foot.
        webContainer = new LinearLayout(this);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(webContainer, webParams);

        payLayer = new FrameLayout(this);
        root.addView(payLayer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        menuLayer = new FrameLayout(this);
        menuLayer.setVisibility(View.GONE);
        root.addView(menuLayer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // As the engine's activity does: the reader's core (made once), this activity as the
        // library's reader, ready for the book's chapters, then the core's actions and the book
        // of the intent.
        if (ReaderHelper.getReaderCore() == null) {
            new ReaderController(this);
        }
        ReaderManager.getInstance(this).launcher.resetReaderState(this, savedInstanceState);
        // The host's reader lifecycle hears that a reader screen opened (it readies its ads); the
        // pages between two ads count from this screen's first.
        ReaderManager.getInstance(this).adapter.onAttach(this);
        ReaderHelper.resetAdCounters();
        ((AndroidLibrary) ZLibrary.Instance()).fbReaderRef = new WeakReference<LaunchActivity>(this);
        ReaderHelper.readerReady = true;
        new ReaderInitRunnable(this).run();
        MainMenuView menu = new MainMenuView(this);
        if (opened != null && opened.data instanceof ReadProgress) {
            menu.setBookInfo((ReadProgress) opened.data, true);
        }
        MenuController menus = new MenuController(this, ReaderHelper.getReaderCore(), menu);
        menus.payPreviewController = new PayPreviewController(this, payLayer, ReaderHelper.getReaderCore());
        menu.setMenuClickListener(new MenuItemClickListener(menus));
    }

    /**
     * Shows the pay page of the chapter over the page view while the chapter waits for a purchase
     * (payInfo, its model), and hides it for a chapter that has none.
     */
    public void showPayPage(BookInfo payInfo) {
        PayPreviewController pay = ReaderHelper.getPayPreviewController();
        if (pay == null || (pay.isShown() ? pay.payInfo == payInfo : payInfo == null)) {
            return;
        }
        pay.payInfo = payInfo;
        if (payInfo == null) {
            pay.hide();
        } else {
            pay.show(payInfo);
        }
    }

    /** The options menu: the screen orientations, each item running its action of the reader's core. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ReaderController core = ReaderHelper.getReaderCore();
        if (core == null) {
            return false;
        }
        addMenuItem(menu, core, R.string.bdreader_orientation_portrait, "screenOrientationPortrait");
        addMenuItem(menu, core, R.string.bdreader_orientation_landscape, "screenOrientationLandscape");
        return true;
    }

    private static void addMenuItem(Menu menu, ReaderController core, int title, String action) {
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST + menu.size(), Menu.NONE, title);
        item.setOnMenuItemClickListener(new MenuItemClickHandler(core.ttsManager));
        core.ttsManager.menuItemValues.put(item, action);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        timeReading(true);
        // As the engine does when the reader shows: it asks for its bottom banner.
        BannerManager.getInstance().showBanner();
    }

    @Override
    protected void onDestroy() {
        ReaderManager.getInstance(this).adapter.onClose(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        resumed = false;
        timeReading(false);
        super.onPause();
    }

    /** Has the reader's callback time the open book's reading while the reader is shown. */
    private void timeReading(boolean shown) {
        LastPageStore callback = ReaderHelper.getReaderMessenger();
        if (callback == null || book == null) {
            return;
        }
        long gid = NovelUtility.parseLongOrDefault(book.getNovelId());
        callback.setReadTimerEnabled(gid, shown);
        if (shown) {
            callback.updateReadTime(gid, false, book.getChapterId());
        }
    }

    private View voiceMenu;

    /**
     * Shows the read-aloud's float menu, which the reader's callback makes, once, at the page's
     * bottom end.
     */
    public void showVoiceMenu() {
        LastPageStore callback = ReaderHelper.getReaderMessenger();
        if (voiceMenu != null || callback == null) {
            return;
        }
        voiceMenu = callback.createView("GET_VOICE_MENU_VIEW", null);
        if (voiceMenu != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            ((ViewGroup) widget.getParent()).addView(voiceMenu, params);
        }
    }

    /**
     * Puts the danmu layer and the field that sends a danmu over the page, once; the reader's
     * callback makes them only while the book's danmu are on.
     */
    public void showDanmu() {
        if (danmuSendLayer.getChildCount() > 0) {
            return;
        }
        new DanmuViewAttacher().attachDanmuView(danmuShowLayer);
        LastPageStore callback = ReaderHelper.getReaderMessenger();
        View send = callback == null ? null : callback.createView("GET_NOVEL_DANMU_SEND_VIEW", null);
        danmuSendLayer.removeAllViews();
        if (send != null) {
            danmuSendLayer.addView(send);
        }
    }

    /**
     * Back closes the reader menu while it shows; else it runs back's action of the reader's key
     * bindings ("exit").
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || controller == null) {
            return super.onKeyDown(keyCode, event);
        }
        MenuController menus = ReaderHelper.getMenuController();
        if (isMenuLayerShown() && menus != null) {
            menus.hide();
        } else {
            controller.runAction(controller.keyOptions.getBinding(keyCode, false));
        }
        return true;
    }

    /** Whether the reader is in the foreground. */
    public boolean isInForeground() {
        return resumed;
    }

    /** The container of the barrage (comment stream) bar, at the bottom of the page. */
    public RelativeLayout getBarrageLayer() {
        return barrageLayer;
    }

    /** The container of the chapter's thanks tail, placed below the text by its top margin. */
    public RelativeLayout getTailLayer() {
        return tailLayer;
    }

    /** This reader as an Activity. */
    public Activity getActivity() {
        return this;
    }

    /** The page view. */
    public ZLAndroidWidget getWidget() {
        return widget;
    }

    /** Closes the reader. */
    public void closeReader() {
        finish();
    }

    /** Repaints the page, after the read-aloud changed what it marks. */
    public void repaintPage() {
        widget.repaint();
    }

    /** The container of the in-page ad. */
    public RelativeLayout getAdRoot() {
        return adRoot;
    }

    /** The container of the bottom banner. */
    public RelativeLayout getBannerBar() {
        return bannerBar;
    }

    /** Puts the menu view on the menu layer (once) and shows the layer. */
    public void attachMenuView(View menu) {
        if (menu.getParent() == null) {
            menuLayer.addView(menu, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showMenuLayer();
    }

    /**
     * In the vertical page mode (pages turn up and down), the shift controller (made once for this
     * reader) shows the chapter's pages as a list over the page view.
     */
    public void showShiftList() {
        ShiftPageViewController controller = ShiftPageViewController.getController();
        if (!ShiftPageViewController.isReadingModeActive() || widget.getWidth() == 0) {
            return;
        }
        if (controller == null || controller.parentView != shiftLayer) {
            ReaderHelper.getReaderCore().tapManager.horizontal.setValue(false);
            controller = new ShiftPageViewController(this, shiftLayer, widget.getWidth(), widget.getHeight());
        }
        shiftLayer.setBackgroundColor(ReaderHelper.getReaderCore().getBackgroundColor());
        controller.onReaderLoaded(null);
    }

    /** Shows the reader menu layer. */
    public void showMenuLayer() {
        menuLayer.setVisibility(View.VISIBLE);
    }

    /** Hides the reader menu layer. */
    public void hideMenuLayer() {
        menuLayer.setVisibility(View.GONE);
    }

    /** Called when a reader menu has hidden: the menu layer goes away once none on it shows. */
    public void onMenuHidden() {
        for (int i = 0; i < menuLayer.getChildCount(); i++) {
            if (menuLayer.getChildAt(i).getVisibility() == View.VISIBLE) {
                return;
            }
        }
        hideMenuLayer();
    }

    /** Whether the reader menu layer shows. */
    public boolean isMenuLayerShown() {
        return menuLayer != null && menuLayer.getVisibility() == View.VISIBLE;
    }

    /** Whether the page view has a page after the one shown. */
    public boolean hasNextPage() {
        return widget != null && widget.getPageIndex() + 1 < widget.getPageCount();
    }

    /** Whether the page view has a page before the one shown. */
    public boolean hasPreviousPage() {
        return widget != null && widget.getPageIndex() > 0;
    }

    /** Whether the page view has laid out a page. */
    public boolean isReaderReady() {
        return widget != null && widget.getPageCount() > 0;
    }

    /** Lays the page view out again in the text size of the settings (pixels of a 3x screen). */
    public void refreshReaderView() {
        if (widget != null) {
            widget.setTextSize(ReaderSettings.getInstance().textSizeOption.getValue()
                    * getResources().getDisplayMetrics().density / 3f);
        }
    }

    /** Shows the reader menu layer (the menu on it opens with it). */
    public void showMenu() {
        openMenu();
    }

    /** Opens the reader menu. */
    public void openMenu() {
        MenuController menus = ReaderHelper.getMenuController();
        if (menus != null) {
            menus.openMenu();
        } else {
            showMenuLayer();
        }
    }

    /** Keeps the screen on, as while the page scrolls by itself. */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Lets the screen turn off again. */
    public void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Runs the task on the UI thread after the delay. */
    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** The window brightness in percent; the system setting while the window has none of its own. */
    public int getScreenBrightness() {
        float value = getWindow().getAttributes().screenBrightness;
        if (value >= 0) {
            return Math.round(value * 100);
        }
        int system = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        return system * 100 / 255;
    }

    /** Sets the window brightness in percent (0 to 100). */
    public void setScreenBrightness(int percent) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = Math.max(1, Math.min(100, percent)) / 100f;
        getWindow().setAttributes(attrs);
    }

    /** Whether the reader is closing. */
    public boolean isClosing() {
        return isFinishing();
    }

    public static Handler getMainHandler(FBReader reader) {
        return reader.handler;
    }

    public static ProgressBar getLoadingBar(FBReader reader) {
        return reader.loadingBar;
    }

    /** Whether the resume after the loading overlay is scheduled. */
    private boolean resumePending;
    private Handler resumeHandler;
    private Runnable resumeTask;

    public static boolean isResumePending(FBReader reader) {
        return reader.resumePending;
    }

    public static void setResumePending(FBReader reader, boolean pending) {
        reader.resumePending = pending;
    }

    public static Handler getResumeHandler(FBReader reader) {
        return reader.resumeHandler;
    }

    public static void setResumeHandler(FBReader reader, Handler handler) {
        reader.resumeHandler = handler;
    }

    public static Runnable getResumeTask(FBReader reader) {
        return reader.resumeTask;
    }

    public static void setResumeTask(FBReader reader, Runnable task) {
        reader.resumeTask = task;
    }

    /** Takes the host's updated reader menu; nothing here reads it. */
    public void updateReaderMenu(Object menu) {
    }

    /** Enables the menu's offline (download) button; the stand-in's menu has none. */
    public void enableOfflineBtn() {
    }

    /** What the reader was opened with: the book's type (4 is a local text file) and its info. */
    public static final class Opened {
        public final int type;
        public final Object data;

        public Opened(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private ReaderController controller;
    private Opened opened;
    /** Whether the book's last page shows over the reader. */
    public boolean lastPageShown;

    /** Takes the reader's core, once its actions are in place. */
    public static void setController(FBReader reader, ReaderController controller) {
        reader.controller = controller;
    }

    /**
     * Opens the given book, or else the one that the intent's "book_info" names, in the reader's
     * core; gotoLast opens it at its end.
     */
    public static void openBook(FBReader reader, Intent intent, Book given, boolean gotoLast) {
        Object extra = intent != null ? intent.getSerializableExtra("book_info") : null;
        // The book as the reader's JSON book info (a transcoded book comes so): opened by its id.
        novelsdk.core.reader.book.BookInfo json = intent != null && extra == null
                && "com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(intent.getAction())
                ? novelsdk.core.reader.book.BookInfo.fromJson(intent.getStringExtra("book_json_info")) : null;
        if (json != null) {
            extra = new ReadProgress(json.id, json.name, json.type, -1, null, -1f, json.chapterId, json.extraInfo);
        }
        if (extra instanceof ReadProgress) {
            ReadProgress info = (ReadProgress) extra;
            reader.opened = new Opened(info.type, info);
        }
        Book book = given;
        if (book == null && extra instanceof ReadProgress) {
            ReadProgress info = (ReadProgress) extra;
            book = new Book(info.positionId, info.displayName, info.chapterId,
                    TextModelList.readTypeFromZeroBase(info.type), info.json);
            book.setChapterIndex(info.chapterIndex);
            book.setChapterOffset(info.chapterOffset);
            book.setOldReadPosition(info.oldReadPositionType, info.oldReadPosition);
            book.setGotoLast(info.gotoLast);
            book.setFree(info.free);
        }
        if (book == null) {
            return;
        }
        if (gotoLast) {
            book.setGotoLast(true);
        }
        reader.book = book;
        if (reader.controller != null) {
            reader.controller.openBookWithConfig(book, null, null, null);
        }
        // A book with transcoding parameters has the reader's callback set up its web container, once.
        LastPageStore callback = ReaderHelper.getReaderMessenger();
        if (json != null && !TextUtils.isEmpty(json.transParams) && callback != null
                && reader.webContainer.getChildCount() == 0) {
            callback.setupWebContainer(reader, json, reader.webContainer);
        }
    }

    /**
     * Shows the opened book (openBook had the core load it): draws its page, then asks for its top
     * notice.
     */
    public static void showOpenedBook(FBReader reader) {
        reader.widget.repaint();
        reader.handler.post(new LegalNoticeFetcher(new ReaderOverlayListener(reader)));
    }

    public static Opened getOpened(FBReader reader) {
        return reader.opened;
    }

    /** The bar at the top that shows the book's notice. */
    public static RelativeLayout getNoticeLayer(FBReader reader) {
        return reader.noticeLayer;
    }

    /** The loading overlay went away: the loading bar is done. */
    public static void onLoadingDone(FBReader reader) {
        reader.handler.sendEmptyMessage(MSG_LOADING_DONE);
    }

    /** The reading-time line at the bottom of the page. */
    public ReadTimeBar getReadTimeBar() {
        if (readTimeBar == null && readTimeLayer != null) {
            readTimeBar = new ReadTimeBar(readTimeLayer);
        }
        return readTimeBar;
    }

    /** Marks whether the book's last page shows over the reader. */
    public void setLastPageShown(boolean shown) {
        lastPageShown = shown;
    }

    /** Whether the reader menu may open: it does not show yet. */
    public boolean canShowMenu() {
        return !isMenuLayerShown();
    }

    /** Whether the page view shows a page. */
    public boolean isPageReady() {
        return isReaderReady();
    }

    /** Draws the page again after the auto-scroll ended. */
    public void onAutoScrollEnded() {
        refreshReaderView();
    }

    /** Draws the page again after a chapter's text loaded. */
    public void H1() {
        refreshReaderView();
    }

    /** Where the top page of the vertical page mode starts; null while it shows none. */
    public ChapterList getCurrentPageStart() {
        PageItem item = shownShiftPage();
        return item != null ? item.startCursor : null;
    }

    /** Where the top page of the vertical page mode ends; null while it shows none. */
    public ChapterList getCurrentPageEnd() {
        PageItem item = shownShiftPage();
        return item != null ? item.endCursor : null;
    }

    /** Scrolls the vertical page mode one page on (forward) or back. */
    public void scrollToPage(boolean forward) {
        ShiftPageViewController controller = ShiftPageViewController.getController();
        if (controller != null) {
            controller.scrollToPage(forward);
        }
    }

    /** Loads the chapter after (next) or before the shown one in the vertical page mode. */
    public void turnPage(boolean next) {
        ShiftPageViewController controller = ShiftPageViewController.getController();
        if (controller != null) {
            controller.turnPage(next);
        }
    }

    private static PageItem shownShiftPage() {
        ShiftPageViewController controller = ShiftPageViewController.getController();
        return controller != null ? controller.getCurrentItem() : null;
    }

    /** Runs the task on the UI thread. */
    public void post(Runnable task) {
        handler.post(task);
    }
}
