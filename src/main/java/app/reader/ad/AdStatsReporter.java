/*
 * Queues reader ad statistics as static flags and sends them later. The on* methods either report
 * at once when the reader cache is enabled or set a flag. reportPending sends each flagged banner,
 * detail, encourage, error, empty or fail event and then clears its flag. reportClicks does the
 * same for the three click flags through VideoAdStats. Both reporting methods lock on the class,
 * so two concurrent calls cannot send the same flag twice.
 */
package app.reader.ad;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import telrevo.TelreVoHelper;
import app.config4.ClickThrottle;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.NovelUtils;
import reader.ReaderSession;
import reader.ReaderViewFactory;
import novel.pay.NovelEventReporter;
import sdk.novel.reader.ad.stat.model.AdEventType;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;

import java.util.HashMap;

public abstract class AdStatsReporter {
    public static boolean showBanner;
    public static boolean showDetailAd;
    public static boolean showEncourage;
    public static boolean showVideoAd;
    public static boolean showError;
    public static boolean showEmpty;
    public static boolean showFail;
    public static boolean clickFlag;
    public static boolean clickVideo;
    public static boolean clickVideoDownload;

    public static synchronized void reportPending() {
        // With no ad view from ReaderViewFactory, every pending flag stays set for a later call.
        if (ReaderViewFactory.getInstance().adView == null) {
            return;
        }
        if (showVideoAd) {
            showVideoAd = false;
        }
        if (showBanner) {
            NovelUtils.showDetailImageAd(AdEventType.SHOW);
            showBanner = false;
        }
        if (showDetailAd) {
            HashMap map = new HashMap();
            String bookid = String.valueOf(NovelUtility.getCurrentBookId());
            String sType = "novel";
            String sSource = NovelEventReporter.source;
            boolean pirateReadExp;
            // For a pirate-read book the stat is labeled novel_hijack with source aladdin_zhuanma.
            // When the book id string is empty, a key is built from the book's display name and
            // pirate author.
            ReadProgress readProgress = ReaderSession.repository.currentBook;
            if (readProgress == null) {
                pirateReadExp = false;
            } else {
                pirateReadExp = readProgress.pirateReadExp;
            }
            if (pirateReadExp) {
                sType = "novel_hijack";
                sSource = "aladdin_zhuanma";
                if (TextUtils.isEmpty(bookid)) {
                    // readProgress is non-null here, because pirateReadExp can only be true when
                    // it was read from a current book.
                    bookid = new NovelCoreReaderManagerCallbackImpl(TelreVoHelper.getAppContext()).getPiratedBookKey(readProgress.displayName, readProgress.pirateAuthor);
                }
            }
            map.put("bookid", bookid);
            ClickThrottle.sendEventJson("1024", "show", "adpagebanner", "banner", sType, sSource, map);
            showDetailAd = false;
        }
        if (showEncourage) {
            NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "show", "afd", "1086", "addetailurl", null, "encourage");
            showEncourage = false;
        }
        if (showError) {
            NovelUtils.showDetailImageAd(AdEventType.DISCARD);
            NovelUtils.reportNovelEvent("adcontenterror");
            showError = false;
        }
        if (showEmpty) {
            NovelUtils.reportShowUrls();
            showEmpty = false;
        }
        if (showFail) {
            NovelUtils.reportNovelEvent("adcontenterror");
            NovelUtils.showDetailImageAd(AdEventType.FAIL);
            showFail = false;
        }
    }

    /**
     * Each set flag sends one VideoAdStats report for the current ad detail. clickFlag sends a
     * detail show, clickVideo a video show with false, and clickVideoDownload a video show with
     * true.
     */
    public static synchronized void reportClicks() {
        if (clickFlag) {
            VideoAdStats.reportShow(NovelUtils.getCurrentAdDetail());
            clickFlag = false;
        }
        if (clickVideo) {
            VideoAdStats.reportNaVideoShow(NovelUtils.getCurrentAdDetail(), false);
            clickVideo = false;
        }
        if (clickVideoDownload) {
            VideoAdStats.reportNaVideoShow(NovelUtils.getCurrentAdDetail(), true);
            clickVideoDownload = false;
        }
    }

    public static void onDetailShown() {
        if (NovelUtility.isReaderCacheEnabled()) {
            ReaderAdViewProcessor updateTask = ReaderViewFactory.getInstance().adView;
        } else {
            showVideoAd = true;
        }
    }

    /**
     * Reports right away when the reader cache is enabled; otherwise it leaves showEmpty for
     * reportPending.
     */
    public static void onEmpty() {
        if (NovelUtility.isReaderCacheEnabled()) {
            NovelUtils.reportShowUrls();
        } else {
            showEmpty = true;
        }
    }

    /**
     * Sends the same two events, in the same order, as the showFail branch of reportPending,
     * either now or deferred through showFail.
     */
    public static void onError() {
        if (NovelUtility.isReaderCacheEnabled()) {
            NovelUtils.reportNovelEvent("adcontenterror");
            NovelUtils.showDetailImageAd(AdEventType.FAIL);
        } else {
            showFail = true;
        }
    }
}
