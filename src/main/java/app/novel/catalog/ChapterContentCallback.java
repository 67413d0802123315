/*
 * Handles the result of a chapter-content request. On success it checks the response's status code
 * and, for each code, reports errors, updates pay or database state, caches chapter ad entries,
 * opens a guide screen, or dispatches a numbered event for requestId through the ReaderManager of
 * callbackImpl's context. Codes 300 and 103, and codes not listed, go on to
 * DataServiceCallbackImpl.handleOnlineChapterOf; when that returns false, or the response is null,
 * error -126 and event 1 are sent. onFailure reports the elapsed time and error -119, then sends
 * event 1.
 */
package app.novel.catalog;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R;

import org.json.JSONObject;

import model.BookInfo;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.reader.download.buy.NovelBonusModel;
import app.velrora.BookCacheEntry;
import app.velrora.VelroRaRepository;
import app.velrora.ReaderReportUtils;
import app.novel.ui2.Logger;
import app.novel.ui2.ReaderStatsReporter;
import novel.util.NovelUtil;
import novel.pay.PayManager;
import novel.voice.VoiceController;
import app.fennovex.BookDatabase;
import app.ui.toast.NovelToast;
import app.runtime2.AppRuntime;
import novel.util2.ApiCallback;

public class ChapterContentCallback implements ApiCallback {
    public final DataServiceCallbackImpl callbackImpl;
    /**
     * Start time in epoch milliseconds; both callbacks report now minus this as the request's
     * return latency.
     */
    public final long requestTime;
    public final ReadProgress bookInfo;
    public final String bookKey;
    public final long chapterId;
    public final long requestId;
    /**
     * When true, handleContent never drops the response through the not-current-chapter check.
     */
    public final boolean isPreload;
    /**
     * Its chapterIndex is compared with the reader's current page to decide dropping, auto-buy
     * repositioning and whether a chapter ad is shown.
     */
    public final BookInfo chapterInfo;
    public final String source;
    /**
     * Only passed on to handleOnlineChapterOf.
     */
    public final boolean isFromCache;


    public ChapterContentCallback(DataServiceCallbackImpl callbackImpl, long requestTime, ReadProgress bookInfo, String bookKey, long chapterId, long requestId, boolean isPreload, BookInfo chapterInfo, String source, boolean isFromCache) {
        this.callbackImpl = callbackImpl;
        this.requestTime = requestTime;
        this.bookInfo = bookInfo;
        this.bookKey = bookKey;
        this.chapterId = chapterId;
        this.requestId = requestId;
        this.isPreload = isPreload;
        this.chapterInfo = chapterInfo;
        this.source = source;
        this.isFromCache = isFromCache;
    }



    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException if data is not a NovelBonusModel; null data passes
        // through and ends in the -126 path.
        handleContent((NovelBonusModel) data);
    }

    public void handleContent(NovelBonusModel novelBonusModel){
        // Latency is reported first, so it is sent even for null or dropped responses.
        ReaderStatsReporter.reportReaderVelocity("request_return", "content", "" + (System.currentTimeMillis() - requestTime), bookInfo.positionId, bookKey);
        Logger.log("ReaderStart", "s3-5 content onSuccess");
        NovelBonusModel info = novelBonusModel;
        if (info != null) {
            Logger.log("DataServiceCallbackImpl", "onSuccess():statusCode=" + info.getStatusCode() + " ChapterTitle=" + info.getTitle());
            // A non-preload response whose status is neither 100 nor 103, for a chapter other than
            // the current page, is dropped unless voice playback is resumed. Example: status 501
            // for chapter index 4 while page 2 is shown sends event 7 and returns before pay info
            // is applied or anything is cached.
            if (!isPreload && info.getStatusCode() != 100 && info.getStatusCode() != 103
                    && chapterInfo.chapterIndex != ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).getCurrentPage()
                    && !VoiceController.getInstance().isResumed) {
                if (DataServiceCallbackImpl.DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Abandon data because status error and this is not the current chapter");
                }
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 7);
                return;
            }
            // Runs only for responses that passed the drop check above.
            PayManager.getInstance().applyUserInfo(info);
            // Auto-buy flag 1 on the chapter now on screen asks the reader plugin to move to that
            // chapter's start.
            if (info.getAutoBuyFlag() == 1 && chapterInfo.chapterIndex == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).getCurrentPage()) {
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).callPlugin("gotoCurrentChapterStartPosition");
            }
            DataServiceCallbackImpl.prepareCatalogKey(callbackImpl, chapterId);
            if (info.getStatusCode() == 100 && TextUtils.equals("1", null) && info.getAutoBuyFlag() == 1
                    && !NovelUtility.getShowGuideFlag(DataServiceCallbackImpl.getContext(callbackImpl), String.valueOf(chapterId))) {
                Logger.log("DataServiceCallbackImpl", "status " + info.getStatusCode() + " autoBuyNA " + null + " autoBuyServer " + info.getAutoBuyFlag() + " guideShow " + (!NovelUtility.getShowGuideFlag(DataServiceCallbackImpl.getContext(callbackImpl), String.valueOf(chapterId))));
                // The main-looper Handler runs the runnable on the UI thread; the flag stored next
                // under chapterId keeps the guide from showing again for that chapter.
                new Handler(Looper.getMainLooper()).post(new ShowMainMenuRunnable(this));
                NovelUtility.setShowGuide(DataServiceCallbackImpl.getContext(callbackImpl), String.valueOf(chapterId), true);
            }
            // Status 100 with a positive chapter index becomes 103 here, so the 103 branch below
            // handles it and its ad entry is cached.
            if (info.getStatusCode() == 100 && info.getChapterIndex() > 0) {
                info.setStatusCode(103);
            }
            // Checked before any status code: a response that needs login and has a non-empty
            // login URL sends event 4 even when its status is, for example, 103 or 501.
            if (info.needsLogin() && !TextUtils.isEmpty(info.getLoginUrl())) {
                BookInfo requestChapterInfo = DataServiceCallbackImpl.buildChapterResult(source, info, chapterId, bookKey);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 4, requestChapterInfo);
                return;
            } else if (info.getStatusCode() == 200) {
                BookInfo requestChapterInfo = DataServiceCallbackImpl.buildChapterResult(source, info, chapterId, bookKey);
                ReaderStatsReporter.reportReadError("-121", "show not login", chapterId + "", bookKey);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 3, requestChapterInfo);
                return;
            } else if (info.getStatusCode() == 501) {
                // Event 1 here carries the banner title and URL plus reward count, mode and token;
                // the ints are boxed to fit the argument list.
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 1, info.getBannerTitle(), info.getBannerUrl(), Integer.valueOf(info.getRewardCount()), Integer.valueOf(info.getRewardMode()), info.getRewardToken());
                if (info.getChapterIndex() > 0) {
                    int page = chapterInfo.chapterIndex;
                    // The entry is keyed by positionId and the requested chapter index (page), not
                    // by the response's chapter index.
                    BookCacheEntry bookCache = new BookCacheEntry(bookInfo.positionId, page, bookKey, info.getChapterIndex(), info.getCid(), info.getChapterSource());
                    // An ad is shown only for the page on screen, and only if no entry exists yet
                    // for this position and page; since the entry is cached right after, a later
                    // response for the same page finds it and shows nothing.
                    if (page == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).getCurrentPage() && VelroRaRepository.INSTANCE.getAdByIdAndType(bookInfo.positionId, page) == null) {
                        ReaderReportUtils.showChapterAdIfNeeded(bookCache);
                    }
                    VelroRaRepository.INSTANCE.cacheAdById(bookCache);
                }
                return;
            } else if (info.getStatusCode() == 102) {
                if (TextUtils.equals("1", null)) {
                    NovelToast.makeText(DataServiceCallbackImpl.getContext(callbackImpl), R.string.novel_pay_autopay_failed).show(false);
                    PayManager.markAutoPayFailed(true);
                }
                // The chapter's stored status is set to "0" before the result is built.
                BookDatabase.getInstance().updateChapterStatus(chapterId, "0");
                BookInfo requestChapterInfo = DataServiceCallbackImpl.buildChapterResult(source, info, chapterId, bookKey);
                // With neither a content URL nor a preview URL, the request fails with -122 and
                // event 1 instead of event 4.
                if (TextUtils.isEmpty(info.getContentUrl()) && TextUtils.isEmpty(info.getPreviewContentUrl())) {
                    ReaderStatsReporter.reportReadError("-122", "content and preview content url null error in content", chapterId + "", bookKey);
                    ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 1);
                    return;
                }
                ReaderStatsReporter.reportReadError("-123", "show not pay", chapterId + "", bookKey);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 4, requestChapterInfo);
                return;
            } else if (info.getStatusCode() == 101) {
                if (TextUtils.equals("1", null)) {
                    NovelToast.makeText(DataServiceCallbackImpl.getContext(callbackImpl), R.string.novel_pay_autopay_failed).show(false);
                    PayManager.markAutoPayFailed(true);
                }
                // Same database update as for 102 but with no URL check; this path ends with event
                // 5.
                BookDatabase.getInstance().updateChapterStatus(chapterId, "0");
                BookInfo requestChapterInfo = DataServiceCallbackImpl.buildChapterResult(source, info, chapterId, bookKey);
                ReaderStatsReporter.reportReadError("-124", "show introduce", chapterId + "", bookKey);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 5, requestChapterInfo);
                return;
            } else if (info.getStatusCode() == 300) {
                String title = info.getMonthlyTitle();
                String desc = info.getMonthlyDesc();
                String button = info.getMonthlyBtnText();
                try {
                    // The guide opens only when the reader is active and an application context
                    // exists; otherwise handling just continues below.
                    if (NovelUtil.isFbReaderActive() && AppRuntime.getAppContext() != null) {
                        Intent intent = new Intent(AppRuntime.getAppContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_31_day_read_privilege_dlg");
                        intent.putExtra("is_fullscreen", true);
                        JSONObject json = new JSONObject();
                        json.put("buy_31_day_read_privilege_dlg_title", title);
                        json.put("buy_31_day_read_privilege_dlg_desc", desc);
                        json.put("buy_31_day_read_privilege_dlg_btn_txt", button);
                        intent.putExtra("extra", json.toString());
                        // Starting an activity from the application context rather than an
                        // Activity requires FLAG_ACTIVITY_NEW_TASK on Android.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppRuntime.getAppContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    // JSON or launch errors are only logged; handling still continues to
                    // handleOnlineChapterOf.
                    Logger.logError(e.toString());
                }
            } else if (info.getStatusCode() == 103) {
                // Unlike 501, this branch does not return, so after caching, the response still
                // goes to handleOnlineChapterOf.
                int page = chapterInfo.chapterIndex;
                BookCacheEntry bookCache = new BookCacheEntry(bookInfo.positionId, page, bookKey, info.getChapterIndex(), info.getCid(), info.getChapterSource());
                if (page == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).getCurrentPage() && VelroRaRepository.INSTANCE.getAdByIdAndType(bookInfo.positionId, page) == null) {
                    ReaderReportUtils.showChapterAdIfNeeded(bookCache);
                }
                VelroRaRepository.INSTANCE.cacheAdById(bookCache);
            } else if (info.getStatusCode() == 500) {
                ReaderStatsReporter.reportReadError("-125", "status error in content", chapterId + "", bookKey);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 1);
                return;
            }
            // Reached by 300, 103 and any code not listed, such as 0; true ends handling, false
            // falls through to the -126 report.
            if (DataServiceCallbackImpl.handleOnlineChapterOf(callbackImpl, bookInfo, info, chapterInfo, chapterId, isFromCache, requestId)) {
                return;
            }
        }
        // Runs for a null response and whenever handleOnlineChapterOf returns false.
        ReaderStatsReporter.reportReadError("-126", "chapter null in content", chapterId + "", bookKey);
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 1);
    }

    @Override
    public void onFailure() {
        ReaderStatsReporter.reportReaderVelocity("request_return", "content", "" + (System.currentTimeMillis() - requestTime), bookInfo.positionId, bookKey);
        ReaderStatsReporter.reportReadError("-119", "net exception in content", chapterId + "", bookKey);
        // A network failure always sends event 1, the same event used for the content errors
        // above.
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEventAsync(requestId, 1);
    }
}
