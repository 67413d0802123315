/*
 * Static lookups of the running reader. The engine's library singleton yields the FBReader
 * activity, its page widget and the lite reader. The activity holder yields the ReaderController.
 * ReaderManager's launcher store is the bridge for host queries and events. Most getters chain
 * through these links and return null, false or 0 as soon as one is missing, so callers must
 * expect absence while no reader runs. Static counters hold pages turned since the last ad, when
 * an ad was last shown, and the scroll state; the ad checks combine them with host answers such as
 * "adFree", "checkAd" and "getAdInterval".
 */
package app.novel.reader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;

import app.android.assets.AndroidLibrary;
import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.TextModelList;
import app.novel.catalog.NovelUtility;
import app.reader.progress.ReadingProgress;
import app.reader.view.ShiftPageViewController;
import app.reader2.ActivityHolder;
import app.reading.progress.ReaderManager;
import app.ui.toast.NovelToast;
import reader.controller.ReaderController;
import reader.engine.text.core.view.ChapterPosition;
import reader.page.PageItem;
import reader.menu.settings.PayPreviewController;
import store.LastPageStore;
import model.BookInfo;
import prefs.NovelPrefs;
import ads.AdFrequencyControl;
import com.example.novelaarmerge.R;

/**
 * Access to the running reader (engine activity, controller, page view, menu, host bridge) and the
 * small page-turn and ad bookkeeping shared by the reader views.
 */
public class ReaderHelper {
    /** Title and button text of the in-page ad, filled by the host. */
    public static String readerId;
    public static String chapterId;
    /** Countdown of the in-page ad, -1 while none runs. */
    public static int adShowCount = -1;
    /** Ad checks made for the chapter being loaded. */
    public static int adCheckCount;
    public static int danmuInterval;
    /** Countdown and text of the reload button on a failed page. */
    public static int reloadCountdown;
    public static String reloadButtonText;
    public static boolean readerReady;
    public static ReaderCallback3 danmuController;

    /** Pages turned since the last ad. */
    private static int pagesSinceAd;
    /**
     * This holds the elapsedRealtime of the last onAdViewShown and is 0 before that, so
     * isRecentlyShown is then false unless the device booted less than the asked window ago.
     */
    private static long lastAdShownTime;
    /**
     * This is the last value passed to notifyScrollStateChanged; isReaderInteractive treats only 0
     * as idle.
     */
    private static int scrollState;

    protected ReaderHelper() {
    }

    private static AndroidLibrary getLibrary() {
        ZLibrary library = ZLibrary.Instance();
        // This is null when the library singleton is missing or is not the Android one, which
        // makes every reader getter below give up early.
        return library instanceof AndroidLibrary ? (AndroidLibrary) library : null;
    }

    public static FBReader getFbReader() {
        AndroidLibrary library = getLibrary();
        // The paged and lite readers come from the same library but are looked up separately, and
        // either may be null.
        return library != null ? library.getFbReader() : null;
    }

    public static LiteReaderActivity getLiteReaderActivity() {
        AndroidLibrary library = getLibrary();
        return library != null ? library.getLiteReader() : null;
    }

    public static ReaderController getReaderCore() {
        ActivityHolder holder = ActivityHolder.instance;
        // The shared activity holder counts as the reader core only while it is a
        // ReaderController.
        return holder instanceof ReaderController ? (ReaderController) holder : null;
    }

    public static LastPageStore getReaderMessenger() {
        // This reads ReaderManager.sInstance without a check, so ReaderManager must exist before
        // any bridge call. A null launcher then makes the bridge calls return null.
        return ReaderManager.sInstance.launcher;
    }

    public static ShiftPageViewController getShiftViewController() {
        return ShiftPageViewController.getController();
    }

    public static MenuController getMenuController() {
        // This is the MenuController constructed most recently, since its constructor stores
        // itself in the static instance.
        return MenuController.instance;
    }

    public static PayPreviewController getPayPreviewController() {
        MenuController menu = getMenuController();
        // It is null while no menu controller exists or while the reader has not set its pay view.
        return menu != null ? menu.payPreviewController : null;
    }

    public static ZLAndroidWidget getReaderWidget() {
        FBReader reader = getFbReader();
        return reader != null ? reader.getWidget() : null;
    }

    public static Context getWidgetContext() {
        ZLAndroidWidget widget = getReaderWidget();
        // Without a page widget this falls back to ReaderManager's application context, which may
        // itself be null; drawables, colours and toasts resolve against whichever context this
        // returns.
        return widget != null ? widget.getContext() : ReaderManager.appContext;
    }

    public static ReadingProgress getActiveBookView() {
        ReaderController core = getReaderCore();
        // This is the core's primaryReader, the progress view whose current page the chapter
        // lookups read.
        return core != null ? core.primaryReader : null;
    }

    public static PageItem getCurrentChapter() {
        ReadingProgress view = getActiveBookView();
        return view != null ? view.getPageItem(ChapterPosition.current) : null;
    }

    public static TextModelList getChapterState() {
        ReaderController core = getReaderCore();
        return core != null ? core.getBookModel() : null;
    }

    public static BookDirectory2 getCatalog() {
        ReaderController core = getReaderCore();
        return core != null ? core.getChapterList() : null;
    }

    public static BookDirectory2 getCatalogList() {
        return getCatalog();
    }

    /** The chapter at the index, or the current page's chapter for a negative index. */
    public static ChapterData getChapterAt(int index) {
        BookDirectory2 catalog = getCatalog();
        if (catalog == null) {
            return null;
        }
        // For example, getChapterAt(-1) while a page of chapter 12 is on screen asks the catalog
        // for index 12.
        if (index < 0) {
            PageItem current = getCurrentChapter();
            if (current == null) {
                return null;
            }
            index = current.chapterIndex;
        }
        return catalog.getChapter(index);
    }

    /** Asks the host through the bridge; null without a bridge. */
    public static String queryReaderString(String key, String param) {
        LastPageStore store = getReaderMessenger();
        return store != null ? store.handleReaderEvent(key, param) : null;
    }

    public static void sendReaderEvent(String key, String param) {
        // Fire-and-forget: the bridge's reply is dropped.
        queryReaderString(key, param);
    }

    public static void handleBridgeEvent(String key, String value) {
        queryReaderString(key, value);
    }

    /** The reader's own state ("cid": the chapter shown), else the host's value for the key. */
    public static String getReaderStatus(String key) {
        ReaderController core = getReaderCore();
        // Only "cid" is answered by the reader core itself, and only while a core exists.
        // Otherwise it goes to the host's settings like every other key.
        if ("cid".equals(key) && core != null) {
            return core.getCurrentChapterId();
        }
        LastPageStore store = getReaderMessenger();
        return store != null ? store.getSettingValue(key) : null;
    }

    public static String getReaderConfig(String key) {
        // Config and status share one lookup, so "cid" here also gives the chapter on screen.
        return getReaderStatus(key);
    }

    public static boolean isDefaultDark() {
        ReaderController core = getReaderCore();
        // Dark means the engine's current profile is named "defaultDark". Any other profile, or no
        // core, counts as day.
        return core != null && "defaultDark".equals(core.getCurrentProfileName());
    }

    public static boolean isVoicePlaying() {
        ReaderController core = getReaderCore();
        return core != null && core.isVoicePlaying();
    }

    public static Drawable getNovelDrawable(String name) {
        Context context = getWidgetContext();
        if (context == null) {
            return null;
        }
        // The resource is found by name at run time; getIdentifier gives 0 for an unknown name,
        // which becomes null here.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? context.getResources().getDrawable(id, context.getTheme()) : null;
    }

    /** The drawable of the name, its "_night" variant in dark mode when there is one. */
    public static Drawable getNightModeDrawable(String name) {
        // In dark mode "menu_bg" first tries "menu_bg_night" and falls back to "menu_bg" when no
        // night variant exists. In day mode only the plain name is tried.
        if (isDefaultDark()) {
            Drawable night = getNovelDrawable(name + "_night");
            if (night != null) {
                return night;
            }
        }
        return getNovelDrawable(name);
    }

    public static int getNovelThemeColor(Context context) {
        int id = context.getResources().getIdentifier(isDefaultDark()
                ? "novel_reader_theme_color_night" : "novel_reader_theme_color", "color", context.getPackageName());
        // It gives 0, a fully transparent colour, when the resource for the current mode is
        // missing.
        return id != 0 ? context.getResources().getColor(id, context.getTheme()) : 0;
    }

    public static LayoutInflater inflateMenuView(Context context, BMenuView.ThemeMode mode) {
        return util.ReaderHelper.getThemedInflater(context, mode);
    }

    public static void showToast(String text) {
        Context context = getWidgetContext();
        // Empty text or no context shows nothing, without any error.
        if (context != null && !TextUtils.isEmpty(text)) {
            NovelToast.makeText(context, text).show();
        }
    }

    public static boolean isLandscape() {
        Context context = getWidgetContext();
        return context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isNotchScreen(Context context) {
        // Only an Activity can be checked; any other context counts as having no notch.
        return context instanceof Activity && util.ReaderHelper.isNotchScreen((Activity) context);
    }

    /** Width and height of the screen's cutout, or zeros without one. */
    public static int[] getNotchSize(Context context) {
        int[] size = new int[2];
        // Display cutouts can be queried only from API 28 (P). Earlier versions and non-activity
        // contexts give {0, 0}.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the decor view is attached, so calls made before
            // layout also give zeros.
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
            if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                // Only the first cutout rectangle is measured; for example, a 300 by 80 px notch
                // gives {300, 80}.
                Rect rect = cutout.getBoundingRects().get(0);
                size[0] = rect.width();
                size[1] = rect.height();
            }
        }
        return size;
    }

    public static boolean isNotch() {
        FBReader reader = getFbReader();
        return reader != null && isNotchScreen(reader);
    }

    public static int getBottomBarHeight() {
        ZLAndroidWidget widget = getReaderWidget();
        return widget != null ? widget.getHeaderAndFooterHeight() : 0;
    }

    public static long parseLongOrDefault(String value) {
        return NovelUtility.parseLongOrDefault(value);
    }

    public static String toChapterKey(int chapterIndex) {
        ChapterData chapter = getChapterAt(chapterIndex);
        // A chapter missing from the catalog falls back to its index as text; for example, index 7
        // becomes "7".
        return chapter != null ? chapter.chapterId : String.valueOf(chapterIndex);
    }

    /** Height of the page's chapter head: the space above the first page of a chapter. */
    public static int computeChapterOffset(PageItem item, int pageHeight) {
        // Only a chapter's first page (pageIndex 0) has a head. Other pages and a null item give
        // 0.
        if (item == null || item.pageIndex != 0) {
            return 0;
        }
        ZLAndroidWidget widget = getReaderWidget();
        // For example, a 1920 px page with 160 px of header and footer gives a 1760 px head; with
        // no widget the result is 0.
        return widget != null ? pageHeight - widget.getHeaderAndFooterHeight() : 0;
    }

    /** Tells the host the page index the reader moved to. */
    public static void scrollReaderTo(int pageIndex) {
        sendReaderEvent("setCurPageIndex", String.valueOf(pageIndex));
    }

    public static void notifyScrollStateChanged(int state) {
        // Any non-zero state counts as scrolling.
        scrollState = state;
    }

    public static boolean isReaderInteractive() {
        // Interaction is allowed only when scrolling is idle and voice reading is off.
        return scrollState == 0 && !isVoicePlaying();
    }

    // Page-turn and ad bookkeeping.

    public static void notifyNextPage() {
        // There is no upper bound; the count only drops back to 0 through onAdViewShown or
        // resetAdCounters.
        pagesSinceAd++;
    }

    public static void notifyPreviousPage() {
        // The floor at 0 keeps paging back past the last ad from going negative.
        if (pagesSinceAd > 0) {
            pagesSinceAd--;
        }
    }

    public static void resetAdCounters() {
        pagesSinceAd = 0;
        // -1 means no ad countdown is running, which isAdSlotReady reads as not ready.
        adShowCount = -1;
    }

    public static void onAdViewShown() {
        pagesSinceAd = 0;
        // Shown time and page count restart together, so the next interval counts from this ad.
        lastAdShownTime = SystemClock.elapsedRealtime();
    }

    public static boolean isRecentlyShown(long withinMillis) {
        // elapsedRealtime is monotonic, so changes to the wall clock do not move this window.
        return SystemClock.elapsedRealtime() - lastAdShownTime < withinMillis;
    }

    public static boolean isAdFree() {
        // Only the exact setting "1" means ad-free; null or any other value lets ads show.
        return "1".equals(getReaderConfig("adFree"));
    }

    /** Pages between two ads for the chapter, as the host sets it; 0 for none. */
    public static int getAdInterval(String chapterId) {
        String value = queryReaderString("getAdInterval", chapterId);
        try {
            // An empty, missing or non-numeric reply all give 0, which shouldShowAd treats as no
            // ads.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean needShowAd(String chapterId) {
        // The local ad-free check runs first, so the host is not asked at all in ad-free mode.
        // Only the exact reply "true" counts.
        return !isAdFree() && "true".equals(queryReaderString("checkAd", chapterId));
    }

    public static boolean canShowAdForChapter(PageItem item) {
        return item != null && needShowAd(item.chapterId);
    }

    public static boolean shouldShowAd(String chapterId, int shownCount, boolean pageTurned) {
        if (!needShowAd(chapterId)) {
            return false;
        }
        int interval = getAdInterval(chapterId);
        // For example, with an interval of 5 and shownCount 1, the ad is due once 6 pages have
        // turned since the last one; an interval of 0 never shows.
        return interval > 0 && pagesSinceAd >= interval + shownCount;
    }

    public static boolean canShowLegalBanner() {
        return !isAdFree() && !isVoicePlaying();
    }

    public static boolean isLegalDayNightClicked() {
        return "1".equals(getReaderConfig("legalDayNightClicked"));
    }

    public static boolean isDanmuUserOpen() {
        // The reader's saved choice wins. Without one, the default is the host's "danmuOpen"
        // setting being "1".
        return NovelPrefs.get("NOVEL_SP_READER").getBoolean("key_danmu_user_open", "1".equals(getReaderConfig("danmuOpen")));
    }

    /** The reader's own choice to show the barrage, kept over the host's default. */
    public static void setDanmuUserOpen(Boolean open) {
        // A null Boolean is stored as false.
        NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_danmu_user_open", Boolean.TRUE.equals(open));
    }

    /**
     * The chapter as the host takes it for page views and ad checks: book id, chapter id, index and
     * whether the chapter ends with an ad; empty when the catalog has no such chapter.
     */
    public static String buildChapterTag(int chapterIndex) {
        BookDirectory2 catalog = getCatalog();
        ChapterData chapter = getChapterAt(chapterIndex);
        // Both lookups run before this check, and a missing catalog or chapter gives "" rather
        // than null.
        if (catalog == null || chapter == null) {
            return "";
        }
        JSONObject tag = new JSONObject();
        try {
            tag.put("gid", catalog.bookId);
            tag.put("cid", chapter.chapterId);
            tag.put("index", chapterIndex);
            // AdFrequencyControl decides hasAd from the chapter index alone.
            tag.put("hasAd", AdFrequencyControl.shouldShow(chapterIndex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag.toString();
    }

    /** Gives a chapter request the directory chapter's extra data: its source and its content range. */
    public static void attachChapterInfo(BookInfo chapter, ChapterData data) {
        // data must be non-null. The chapter's previous values are replaced, even when the new
        // ones are null.
        chapter.chapterInfo = data.extra;
        chapter.readingInfo = data.contentInfo;
    }

    /**
     * Completes a catalog entry rebuilt from a loaded chapter: the text position comes from the
     * chapter, the catalog number and start index stay those of the entry it replaces.
     */
    public static void mergeChapterInfo(ChapterData data, BookInfo chapter, ChapterData old) {
        data.extra = chapter.chapterInfo;
        // Without an old entry, serial and startIndex keep whatever data already held.
        if (old != null) {
            data.serial = old.serial;
            data.startIndex = old.startIndex;
        }
    }

    public static void reportNovelStat(String novelName, String action, String page, String type, String from) {
        util.ReaderHelper.reportNovelStat(novelName, action, page, type, from);
    }

    /** Tells the lite reader's user that the network is not there. */
    public static void showWifiErrorToast(LiteReaderActivity activity) {
        if (activity != null) {
            NovelToast.makeText(activity, activity.getString(R.string.novel_common_net_error)).show();
        }
    }

    /** Turns the paged reader to its next page. */
    public static void turnToNextPage() {
        ZLAndroidWidget widget = getReaderWidget();
        if (widget != null) {
            widget.turnToNextPage();
        }
    }

    public static void showPageDanmu(String chapterId) {
        sendReaderEvent("showPageDanmu", chapterId);
    }

    public static void clearPageDanmu() {
        sendReaderEvent("clearPageDanmu", null);
    }

    public static void reportPageInterval(String action) {
        sendReaderEvent("reportPageInterval", action);
    }

    public static void handleUncachedChapter() {
        // This reports the current page's chapter key, or "-1" when no page is on screen.
        sendReaderEvent("uncachedChapter", toChapterKey(-1));
    }

    public static void handleReaderClose() {
        FBReader reader = getFbReader();
        if (reader != null) {
            // Finishing the engine activity closes the paged reader; the lite reader is left as it
            // is.
            reader.finish();
        }
    }

    /** Current book and chapter of the page on screen. */
    public static JSONObject getPageDataJson() {
        PageItem current = getCurrentChapter();
        // With no page on screen this gives null rather than an empty object.
        if (current == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("chapterIndex", current.chapterIndex);
            json.put("chapterId", current.chapterId);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public static JSONObject getReaderBookInfo() {
        return getPageDataJson();
    }

    public static boolean isTimeToShowAd() {
        // It asks about the chapter on screen with no shown-count offset; with no page the key
        // becomes "-1".
        return shouldShowAd(toChapterKey(-1), 0, true);
    }

    public static boolean isDrawAllowed() {
        return canShowLegalBanner();
    }

    public static boolean isAdSlotReady() {
        // The slot is ready once a countdown has been set to 0 or more; resetAdCounters puts it
        // back to -1.
        return adShowCount >= 0;
    }

    public static boolean isAdAllowed(boolean forward) {
        // Ads come only on forward turns and only outside ad-free mode.
        return forward && !isAdFree();
    }

    public static int getAdInterval(int chapterIndex) {
        // The index is turned into a chapter key first, so a chapter missing from the catalog
        // queries the host with the index as text.
        return getAdInterval(toChapterKey(chapterIndex));
    }

    public static String getReaderSubtitle() {
        ChapterData chapter = getChapterAt(-1);
        return chapter != null ? chapter.chapterName : null;
    }

    public static int getTitleBarHeight() {
        Context context = getWidgetContext();
        // The status bar height stands for the title bar height, and it is 0 with no context.
        return context != null ? util.ReaderHelper.getStatusBarHeight(context) : 0;
    }

    public static ColorMatrixColorFilter getBrightenFilter() {
        return util.ReaderHelper.getBrightenFilter();
    }

    public static boolean isFullScreen() {
        ReaderController core = getReaderCore();
        return core != null && core.isFullScreen();
    }

    public static int getFontSizeLevel() {
        ReaderController core = getReaderCore();
        return core != null ? core.getFontSize() : 0;
    }

    /** The value of the key in the JSON text; empty when absent or not JSON. */
    public static String getJsonValue(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            // optString gives "" for a missing key and the text form of other values; for example,
            // {"n":3} with key "n" gives "3".
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /** The chapter key of the page's chapter; null for no page. */
    public static String buildChapterKey(PageItem item) {
        return item == null ? null : toChapterKey(item.chapterIndex);
    }

    /** Tells the host that a chapter of the book is shown, as a page view of that chapter. */
    public static void sendReaderEvent(String bookId, String chapterId, int chapterIndex) {
        // The event is sent as "readerpv" with a body such as
        // {"bookId":"b1","chapterId":"c9","chapterIndex":9}; a null id is left out of the JSON.
        JSONObject json = new JSONObject();
        try {
            json.put("bookId", bookId);
            json.put("chapterId", chapterId);
            json.put("chapterIndex", chapterIndex);
        } catch (JSONException e) {
            // A failed put drops the whole event instead of sending part of it.
            return;
        }
        sendReaderEvent("readerpv", json.toString());
    }
}
