package store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.searchbox.reader.view.ReaderMenu;

import java.util.HashMap;
import java.util.Set;

import novelsdk.core.reader.book.BookInfo;
import novelsdk.core.reader.book.ReaderBundle;

import org.geometerplus.fbreader.book.Book;
import org.json.JSONObject;

import ad.model.OnlineBookInfo;
import app.fennovex.BookDatabase;
import app.novel.shelf.ErrorReportTask;
import app.reader.download.NovelBookInfo;
import app.reader.view.ShiftPageViewController;
import app.reader2.ActivityHolder;
import app.reading.progress.ReadProgress;
import app.ui.toast.NovelToast;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;
import reader.controller.ReaderController;
import readercore.NovelReaderUtils;
import telrevo.TelreVoHelper;

import config.AppConfig;

import readerapi.ReaderChapter;
import readerapi.ReaderConfig;
import readercallback.BannerCallback;
import readercallback.TtsCallback;
import readercallback.VoiceCallback;

/**
 * The host's side of the reader: the reader asks it for settings and data, tells it of events
 * and lets it open pages, views and the reader itself.
 */
public interface LastPageStore {
    boolean isTouchIntercepted(float x, float y);
    String getUbcContext();
    long getCurrentPosition();
    void updateNightMode(boolean isNightMode, boolean isFromSystem);
    boolean isNightModeOn();
    boolean isExternalMediaNightMode();
    void setNightModeFlag(boolean isNightMode);
    String getSettingValue(String type);
    boolean isBookShelfUpdated();
    boolean isLoggedIn();
    int getReaderPageType();
    String getPluginVersion();
    void onReaderEnter(BookInfo bookInfo);
    void onBannerAction(String action);
    void onBannerClick(String action);
    boolean shouldInterceptOpen(Context context, BookInfo bookInfo);
    ReaderConfig buildReaderConfig();
    void checkTtsLib(boolean z, Runnable runnable);
    void openMultiRoleTts(int clickFrom, TtsCallback ttsCallback, boolean isUserTap);
    void showMultiRoleDialog(int clickFrom, TtsCallback ttsCallback);
    void handleEvent(String event, String content);
    String getDefaultTitle();
    void reportStat(String source, String page, String value, String realValue, String dataText, String type, HashMap ubcExt);
    void reportError(BookInfo bookInfo, ReaderChapter response);
    boolean shouldShowBanner(Context context, BookInfo bookInfo);
    BookInfo fillBookPosition(BookInfo bookInfo);
    boolean showAddToShelfGuide(Context context, BookInfo bookInfo, boolean firstRead);
    boolean isFloatingShown();
    void onBookInfoUpdated(BookInfo bookInfo);
    void startReader(Context context, Intent intent, boolean fromTopActivity);
    boolean isBookShelfAdded(long nid);
    boolean isBookOnShelf(BookInfo bookInfo);
    void setupWebContainer(Context context, BookInfo bookInfo, LinearLayout bottomContainer);
    JSONObject getReadHistory();
    void refreshBookmark(String cid);
    void resetReadFlow(String gid, String cid);
    String pollReadFlowText();
    void addToBookShelf(boolean isNew, BookInfo bookInfo);
    void clearBookReadRecord(BookInfo bookInfo);
    int getTransJsState();
    void setupGid(long gid);
    void updateBookVoice(BookInfo bookInfo, VoiceCallback callback2);
    ReaderMenu createReaderMenu(BookInfo bookInfo);
    void resumeReading();
    void releaseResources(Context context);
    void showDialogView(String type, View view);
    void showPopupView(String type, View view);
    void setReadTimerEnabled(long gid, boolean isValid);
    boolean isReadTimerRunning();
    void onReadProgress(long gid, long progress);
    void onBookClosed(BookInfo bookInfo);
    void updateReadTime(long nid, boolean needFirst, String cid);
    boolean isDanmuEnabled(String str);
    void startReading(long nid, BookInfo bookInfo, String prepareCid, String readCid);
    void saveReadRecord(String bookId2, String cid, int rsCode);
    void saveReadProgress(BookInfo bookInfo);
    void updateEnterDetailPageTime(BookInfo bookInfo);
    String getChapterTitle(long gid);
    boolean shouldDownloadBook(int downloadWay, BookInfo bookInfo);
    boolean isReaderPrepared();
    String getPiratedBookKey(String title, String author);
    View getPayPreviewView(Context context, ReaderChapter chapter);
    Object getReaderData(String key, Object param);
    void handleNotify(String key, Object data);
    void handleViewAction(View view, int type);
    String handleReaderEvent(String event, String contentJson);
    View.OnClickListener createClickListener(Context context, ReaderBundle bundle, BookInfo bookInfo, ReaderChapter bookState);
    void shareBook(Context context, String bookInfo);
    View createView(String viewType, Object data);
    boolean handleAdSuccess(String cid);
    void openBookFromLink(Context context, String from, JSONObject extJson);
    boolean openNovelByLink(String from);
    ImageView createImageView(Context context);
    void setTtsStatData(Object data);
    void openNovelDetail(BookInfo pageInfo);
    void openHome(Context context);
    void recordEvent(String page, String value, String ext);
    /** The trace log of the launch that opened the reader, if any. */
    default String getTraceLog() {
        return AppConfig.getTraceLog();
    }
    View createLoadingView(boolean isNightMode);
    void resetReaderState(Context c, Bundle params);
    void resetBannerState();
    void showToast(String type, String content);
    void stopVoicePlayback();
    void refreshNotification();
    void refreshBookStatus();
    boolean isFullScreenAd();
    void pauseReading();
    void releaseReaderView(boolean isNightMode, boolean isLandscapeScreen, String type, BookInfo bookInfo);
    void showRewardDialog(Context context);
    View createTtsView(String from, String imageUri);
    boolean isCommentAllowed(String from, String gid);
    View createImageViewWithTag(String path, String front, String userId);
    void setNightMode(boolean isNight);
    int getFlipMode(int type);
    void registerBannerListener(String viewType, BannerCallback callback2);
    int getPlaybackState();
    void showTtsToast(int modeType);
    void playTtsContent(String readCid, long gid, String content);

    /** The read-aloud settings of the current book. */
    TtsConfig getTtsConfig();

    /** The read position as the book info saveReadProgress and fillBookPosition take. */
    default BookInfo toBookInfo(app.reading.progress.ReadProgress progress) {
        BookInfo info = new BookInfo();
        info.id = progress.positionId;
        info.name = progress.displayName;
        info.extraInfo = progress.json;
        info.type = progress.type;
        info.chapterId = progress.chapterId;
        info.chapterTitle = progress.currentChapterName;
        info.chapterType = progress.currentChapterType;
        info.chapterProgress = progress.scrollOffset;
        info.readProgress = String.valueOf(progress.percentage);
        info.paragraphIndex = progress.chapterIndex;
        info.positionItem = progress.chapterOffset;
        return info;
    }

    /** Saves a read position through saveReadProgress. */
    default void save(app.reading.progress.ReadProgress progress) {
        saveReadProgress(toBookInfo(progress));
    }

    default void saveBookInfo(app.reading.progress.ReadProgress progress) {
        save(progress);
    }

    /** Saves the last page read, then tells the callback. */
    default void saveLastPage(app.reading.progress.ReadProgress progress, app.reader2.TextCallback callback) {
        save(progress);
        if (callback != null) {
            callback.onText(progress.chapterId);
        }
    }

    /** Adds the book to the shelf, then tells the callback. */
    default void addToShelf(app.reading.progress.ReadProgress progress, app.reader2.TextCallback callback) {
        addToBookShelf(true, toBookInfo(progress));
        if (callback != null) {
            callback.onText(progress.positionId);
        }
    }

    /** The saved position of the book, as fillBookPosition gives it, or null. */
    default app.reading.progress.ReadProgress loadReadProgress(app.reading.progress.ReadProgress progress) {
        BookInfo info = fillBookPosition(toBookInfo(progress));
        if (info == null || info.chapterId == null) {
            return null;
        }
        progress.chapterId = info.chapterId;
        progress.chapterIndex = info.paragraphIndex;
        progress.chapterOffset = info.positionItem;
        return progress;
    }

    /** The day/night state: the night mode flag the reader shows by default. */
    default Object getDefaultState() {
        return isNightModeOn();
    }

    /** The day/night state the outside media asks for. */
    default Object getLegalState() {
        return isExternalMediaNightMode();
    }

    default void updateState(Object state, boolean isFromSystem) {
        updateNightMode(Boolean.TRUE.equals(state), isFromSystem);
    }

    default void applyState(Object state) {
        updateState(state, false);
    }

    /** Whether the chapter is downloaded: its offline file or its chapter cache file exists. */
    default boolean isChapterOffline(String gid, String cid) {
        return app.novel.download2.NovelDownloadDataManager.isChapterDownloaded(gid, cid);
    }

    /** A view the host hands out through getReaderData, or null. */
    default View query(String key, Object param, String ext) {
        Object view = getReaderData(key, param);
        return view instanceof View ? (View) view : null;
    }

    /** The ad page the reader shows, as the store keeps it between calls. */
    final class AdPage {
        static String pageId;
        static View view;
        /** 0 while the page is on screen, 3 when no ad page is. */
        static int state = 3;

        private AdPage() {
        }
    }

    /** An ad page is on screen: the store keeps it and its view. */
    default void setCurrentPage(String pageId, View view) {
        AdPage.pageId = pageId;
        AdPage.view = view;
        AdPage.state = 0;
    }

    /** The state of the ad page pageId, or of whichever one the store keeps when pageId is null. */
    default void updatePageState(String pageId, int state) {
        if (pageId == null || pageId.equals(AdPage.pageId)) {
            AdPage.state = state;
        }
    }

    /** Whether the chapter's interactions are cached (GET_HUDONG_CACHE_CID_MAP holds its id). */
    default boolean contains(String cid) {
        Object cids = getReaderData("GET_HUDONG_CACHE_CID_MAP", null);
        return cids instanceof Set && ((Set<?>) cids).contains(cid);
    }

    /** Whether the book's saved reading position (its row in the book table) is in the chapter. */
    default boolean hasSavedPage(String bookId, String chapterId) {
        OnlineBookInfo book = BookDatabase.getInstance().getBook(NovelReaderUtils.parseGid(bookId));
        return book != null && !TextUtils.isEmpty(book.readPosition)
                && TextUtils.equals(book.currentCid, chapterId);
    }

    /** Whether the open book is free for now (a limited-free time or a reward). */
    default boolean isLimitedFree() {
        return NovelCoreReaderManagerCallbackImpl.rewardShown;
    }

    /** The read position of the open book, with what its JSON says (pirated-site fields), or null. */
    private ReadProgress openBookProgress() {
        ActivityHolder holder = ActivityHolder.instance;
        Book book = holder instanceof ReaderController ? ((ReaderController) holder).book : null;
        return book != null ? ReadProgress.fromJson(book.createBookInfo().toJson().toString()) : null;
    }

    /** The web page the open book is read from (a pirated site's), or "" when the app serves it. */
    default String getOnlineUrl() {
        ReadProgress progress = openBookProgress();
        return progress != null && progress.pirateSiteUrl != null ? progress.pirateSiteUrl : "";
    }

    /** Whether the open book can only be read online, from a pirated site's pages. */
    default boolean isOnlineOnly() {
        ReadProgress progress = openBookProgress();
        return progress != null && progress.pirateReadExp;
    }

    /** The pay page of a chapter, built from its text and extra info (price, gid, cid); null when it has none. */
    default View createPayView(Context context, model.BookInfo chapter) {
        ReaderChapter readerChapter = new ReaderChapter();
        try {
            readerChapter.payInfo = new JSONObject().put("gid", chapter.bookId).put("title", chapter.chapterTitle)
                    .put("content", chapter.content).put("extra_info", chapter.extraInfo).toString();
        } catch (org.json.JSONException e) {
            return null;
        }
        return getPayPreviewView(context, readerChapter);
    }

    /**
     * A chapter's pay or login state changed: the reader's list lays its pages out again, which
     * binds its pay page again where it is shown.
     */
    default void updateChapterStatus(Context context, model.BookInfo chapter) {
        ShiftPageViewController controller = ShiftPageViewController.getController();
        if (controller != null) {
            controller.refreshReader();
        }
    }

    /** Read-aloud stopped: its notification and resources go. */
    default void onVoiceStopped() {
        stopVoicePlayback();
    }

    /** No network for the read-aloud mode asked for: the toast of that mode (see showTtsToast). */
    default void showNetworkError(int mode) {
        showTtsToast(mode);
    }

    /**
     * Leaving the reader: saves the position and shows the add-to-shelf guide; true when the guide
     * opened.
     */
    default boolean showLastPage(Activity activity, ReadProgress progress, boolean isBookOpened) {
        save(progress);
        BookInfo info = toBookInfo(progress);
        try {
            // Shelf type 2: the book is not on the shelf, so the guide offers to add it.
            JSONObject extra = TextUtils.isEmpty(info.extraInfo) ? new JSONObject() : new JSONObject(info.extraInfo);
            info.extraInfo = extra.put("shelf_type", isBookShelfAdded(NovelReaderUtils.parseGid(info.id)) ? 1 : 2)
                    .toString();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return showAddToShelfGuide(activity, info, isBookOpened);
    }

    /** Whether the reader's page is ready, as isReaderPrepared answers. */
    default void notifyPageReady(boolean ready, Object page) {
        NovelCoreReaderManagerCallbackImpl.sReaderPrepared = ready;
    }

    /** Reports a chapter of the book as faulty. */
    default void submitReport(ReadProgress progress, model.BookInfo chapter) {
        new ErrorReportTask(new NovelBookInfo(progress), chapter).execute();
        Context context = TelreVoHelper.getAppContext();
        NovelToast.makeTextRes(context, R.string.novel_error_report_sent).show(false);
    }

    /** Where the book came from (its book table source), or null. */
    default String getBookSource(long gid) {
        OnlineBookInfo book = BookDatabase.getInstance().getBook(gid);
        return book != null ? book.novelSrc : null;
    }

    /** The page's ad view is on screen: the reader's lifecycle listeners hear of it. */
    default void trackView(String pageId, View adView) {
        reader.ReaderLifecycleDispatcher.getInstance().onViewUpdated(pageId, adView, true);
    }

    /** Shows a notice to the reader; time is when it was raised. */
    default void showNotice(Context context, long time, String text) {
        NovelToast.makeText(context, text).show(false);
    }
}
