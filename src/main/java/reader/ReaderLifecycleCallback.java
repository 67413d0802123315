/*
 * Default reader lifecycle listener, registered by ReaderLifecycleDispatcher. On a chapter change
 * it points the shared repository at the cached chapter with the new index. On attach it resets
 * repository state, the banner caches and the ad repository, then preloads ads. On close it drops
 * ad views, releases the ad loader and cancels any running ad countdown. View updates refresh the
 * ad view for the key when it is shown and release it otherwise.
 */
package reader;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import app.reader.ad.AdBannerHolder;
import app.reader.ad.ReaderAdViewProcessor;
import model.BookInfo;
import app.velrora.VelroRaRepository;
import readerad.ReaderAdCountdown;
import readerad.ReaderAdManager;
import app.reader2.ReaderListenerAdapter;

import java.util.concurrent.ConcurrentHashMap;

public final class ReaderLifecycleCallback extends ReaderListenerAdapter {
    @Override // app.reader2.ReaderListenerAdapter
    public void onMarginsChanged(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        // Page turns within one chapter are ignored; if the new chapter is not cached,
        // currentChapter keeps its old value.
        if (newChapterIndex != oldChapterIndex) {
            ReaderDataRepository repo = ReaderSession.repository;
            BookInfo chapter = repo.getChapterFromMemoryCacheByIndex(newChapterIndex);
            if (chapter != null) {
                repo.currentChapter = chapter;
            }
        }
    }

    @Override // app.reader2.ReaderListenerAdapter
    public void onClose(Context context) {
        ReaderViewFactory factory = ReaderViewFactory.getInstance();
        factory.bannerCache.evictAll();
        factory.adView = null;
        factory.chapterEndAd = null;
        if (ReaderAdManager.getInstance().adLoader != null) {
            ReaderAdManager.getInstance().adLoader.release();
        }
        ReaderAdCountdown countdown = ReaderAdCountdown.current;
        if (countdown != null) {
            CountDownTimer timer = countdown.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
        ReaderAdCountdown.current = null;
        ReaderAdViewProcessor.releaseStatics();
    }

    @Override // app.reader2.ReaderListenerAdapter
    public void onViewUpdated(String adKey, View adView, boolean shown) {
        if (shown) {
            ReaderViewFactory.getInstance().refreshAdView(adKey, adView);
        } else {
            ReaderViewFactory.getInstance().releaseAdView(adKey, adView);
        }
    }

    @Override // app.reader2.ReaderListenerAdapter
    public void onAttach(Context context) {
        ReaderDataRepository repo = ReaderSession.repository;
        // Each session starts with no pending catalogs, no current chapter or load task, and cache
        // use off.
        repo.pendingCatalogs.clear();
        repo.currentChapter = null;
        repo.chapterLoadTask = null;
        repo.setUseCache(false);
        ConcurrentHashMap pageMap = AdBannerHolder.getInstance().pageMap;
        if (pageMap != null) {
            pageMap.clear();
        }
        ReaderViewFactory factory = ReaderViewFactory.getInstance();
        factory.bannerCache.evictAll();
        factory.adView = null;
        factory.chapterEndAd = null;
        VelroRaRepository repository = VelroRaRepository.INSTANCE;
        // Stored ads are cleared before the preload, so the preload starts from an empty store.
        repository.clearAll();
        repository.preloadAdsWithSource(true, "");
    }
}
