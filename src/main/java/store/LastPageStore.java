package store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.searchbox.reader.view.ReaderMenu;

import java.util.HashMap;

import novelsdk.core.reader.book.BookInfo;
import novelsdk.core.reader.book.ReaderBundle;

import org.json.JSONObject;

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
    boolean shouldInterceptOpen(Context c2, BookInfo bookInfo);
    ReaderConfig buildReaderConfig();
    void checkTtsLib(boolean z, Runnable runnable);
    void openMultiRoleTts(int clickFrom, TtsCallback ttsCallback, boolean isUserTap);
    void showMultiRoleDialog(int clickFrom, TtsCallback ttsCallback);
    void handleEvent(String event, String content);
    String getDefaultTitle();
    void reportStat(String source, String page, String value, String realValue, String dataText, String type, HashMap ubcExt);
    void reportError(BookInfo bookInfo, ReaderChapter response);
    boolean shouldShowBanner(Context context2, BookInfo bookInfo);
    BookInfo fillBookPosition(BookInfo bookInfo);
    boolean showAddToShelfGuide(Context c2, BookInfo bookInfo, boolean firstRead);
    boolean isFloatingShown();
    void onBookInfoUpdated(BookInfo bookInfo);
    void startReader(Context c2, Intent intent, boolean fromTopActivity);
    boolean isBookShelfAdded(long nid);
    boolean isBookOnShelf(BookInfo bookInfo);
    void setupWebContainer(Context c2, BookInfo bookInfo, LinearLayout bottomContainer);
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
    void releaseResources(Context c2);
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
    View getPayPreviewView(Context c2, ReaderChapter chapter);
    Object getReaderData(String key, Object param);
    void handleNotify(String key, Object data);
    void handleViewAction(View view, int type);
    String handleReaderEvent(String event, String contentJson);
    View.OnClickListener createClickListener(Context context2, ReaderBundle bundle, BookInfo bookInfo, ReaderChapter bookState);
    void shareBook(Context context2, String bookInfo);
    View createView(String viewType, Object data);
    boolean handleAdSuccess(String cid);
    void openBookFromLink(Context context2, String from, JSONObject extJson);
    boolean openNovelByLink(String from);
    ImageView createImageView(Context context2);
    void setTtsStatData(Object data);
    void openNovelDetail(BookInfo pageInfo);
    void openHome(Context c2);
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
    void showRewardDialog(Context context2);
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

    /** The page's ad view is on screen: the reader's lifecycle listeners hear of it. */
    default void trackView(String pageId, View adView) {
        reader.ReaderLifecycleDispatcher.getInstance().onViewUpdated(pageId, adView, true);
    }
}
