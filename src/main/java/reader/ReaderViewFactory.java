/*
 * Builds reader views chosen by a type string: a bottom bar, a book recommendation card, an
 * operate banner, lite-reader and in-page ad views, and a chapter-end ad view. It is a lazily
 * created singleton with two LRU caches of three entries each, so ad processors and chapter-end
 * hosts can be reused per data key. adView and chapterEndAd keep the last one handed out, and
 * refreshAdView works on adView. releaseAdView stops the video players, while refreshAdView
 * re-applies night mode and rebinds the video managers to a view.
 */
package reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.operate.litereader.view.BookRecommedView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.novel.ui2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.catalog.NovelUtility;
import telrevo.TelreVoHelper;
import app.reader.bean.AdInfo;
import app.reader.overlay.NovelActBottomView;
import app.reader.ad.ReaderAdViewProcessor;
import bravelia.BraveLiaHost;
import bravelia.AdViewAttachListener;
import app.velrora.VelroRaRepository;
import app.velrora.BookCacheEntry;
import app.velrora.PayOrder;
import app.config4.ClickThrottle;
import app.runtime.NightModeHelper;
import ad.video.player.AdVideoController;
import jili.JiliVideoManager;
import recommend.RecommendCache;
import bookrecommend.ReaderConfig;
import bookrecommend.RecommendClickListener;
import prefs.NovelPrefs;
import text.StringUtils;

public class ReaderViewFactory {

    public static ReaderViewFactory sInstance;
    /**
     * The last processor handed out by createView or getAdView, or picked by refreshAdView. Those
     * three methods share it.
     */
    public ReaderAdViewProcessor adView;
    /**
     * Holds at most three processors keyed by the data id. The least recently used is evicted and
     * unregistered from the bus.
     */
    public BannerAdViewCache bannerCache = new BannerAdViewCache(3);
    public ChapterEndAdViewCache chapterEndCache = new ChapterEndAdViewCache(3);
    /**
     * The last host handed out by getChapterEndAdView.
     */
    public BraveLiaHost chapterEndAd;

    public static ReaderViewFactory getInstance() {
        // The outer check avoids the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (ReaderViewFactory.class) {
                if (sInstance == null) {
                    sInstance = new ReaderViewFactory();
                }
            }
        }
        return sInstance;
    }

    public View createView(String type, String data) {
        // An empty or unknown type gives null, as does any branch that cannot build its view.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        View rootView = null;
        switch (type) {
            case "get_bottom_view":
                rootView = NovelActBottomView.getInstance().rootLayout;
                break;
            case "get_book_recommend_view": {
                ReaderConfig config = ReaderConfig.getInstance();
                // A recommendation cache and a data key are both needed; the key also names the
                // card's remembered item.
                if (config.recommendCache == null || TextUtils.isEmpty(data)) {
                    return null;
                }
                // data is expected as hpos--trans--itemType--cmd. For example, "3--trans--big--x"
                // gives hpos "3", isTrans true and itemType "big". Any other part count keeps the
                // empty and false defaults.
                String[] strs = data.split("--");
                String hpos = "";
                String itemType = "";
                boolean isTrans = false;
                if (strs != null && strs.length == 4) {
                    hpos = strs[0];
                    isTrans = "trans".equals(strs[1]);
                    itemType = strs[2];
                    String cmd = strs[3];
                }
                RecommendCache cache = config.recommendCache;
                Map shownItems = cache.itemCache;
                Set keys;
                AdInfo info;
                // The same data key returns the same item, so rebuilding the card for a position
                // shows the same recommendation.
                if (shownItems != null && shownItems.size() > 0 && (keys = cache.itemCache.keySet()) != null && keys.contains(data)) {
                    info = (AdInfo) cache.itemCache.get(data);
                } else {
                    info = null;
                }
                // Take the next prefetched item and refill the cache when it runs low
                if (info == null) {
                    if (cache.items == null) {
                        cache.items = new ArrayList();
                    }
                    if (cache.items.size() > 0) {
                        info = (AdInfo) cache.items.remove(0);
                        // Example: with fraq 2, a reload starts once fewer than 5 items remain
                        // after this one is taken.
                        if (cache.items.size() < cache.fraq + 3) {
                            cache.reload();
                        }
                        // The item taken is remembered under data, so later calls for the same key
                        // reuse it.
                        if (info != null) {
                            cache.itemCache.put(data, info);
                        }
                    } else {
                        // With nothing prefetched, no card is returned this time; only a reload is
                        // triggered.
                        cache.reload();
                    }
                }
                if (info != null) {
                    BookRecommedView bookShopItem = new BookRecommedView(TelreVoHelper.getAppContext());
                    bookShopItem.setItemType(itemType);
                    bookShopItem.setNight(NightModeHelper.isReady());
                    bookShopItem.bind(info);
                    bookShopItem.setOnClickListener(new RecommendClickListener(config, info,
                            hpos, isTrans));
                    //展现曝光
                    config.report("show", hpos, isTrans);
                    rootView = bookShopItem;
                }
            }
            break;
            case "get_lite_reader_ad_banner_view": {
                // Data is JSON with image, scheme and hasCloseBtn. Missing keys give "" and false,
                // malformed JSON returns null, and empty data leaves the view null.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject dataObj = new JSONObject(data);
                        String image = dataObj.optString("image");
                        String scheme = dataObj.optString("scheme");
                        boolean hasClose = dataObj.optBoolean("hasCloseBtn");
                        ReaderOperateBannerView bannerView = new ReaderOperateBannerView(TelreVoHelper.getAppContext());
                        bannerView.bind(image, scheme, hasClose);
                        rootView = bannerView;
                    } catch (JSONException e) {
                        Logger.log("ReaderViewFactory",
                                StringUtils.builderOf("getLiteReaderBannerAdView ERROR:").append(e.getMessage()).toString());
                        return null;
                    }
                }
            }
            break;

            case "get_lite_reader_ad_view":
                // Reuses the processor cached for this data key, or creates and caches one.
                // putItem may evict the least recently used of the three.
                if (( this.adView = bannerCache.get(data)) == null) {
                    adView = new ReaderAdViewProcessor();
                    bannerCache.putItem(data, adView);
                }

                //创建广告图View
                adView.chapterId = data;
                adView.isBlocked = true;
                // makeAdView runs on every call, even for a reused processor, unlike getAdView,
                // which builds only in adState 0.
                adView.makeAdView(TelreVoHelper.getAppContext());
                rootView = adView.adRootView;
                break;
        }
        return rootView;
    }

    /**
     * Returns the reader ad view for the "get_ad_view" type, reusing a cached processor when possible.
     */
    public View getAdView(String type, String params, String data) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            case "get_ad_view":
                Logger.log("adinside", "type = " + type + ";params=" + params + ";dataId=" + data);

                // With the reader cache enabled, a fresh processor is made each call and nothing
                // is cached. Otherwise one processor is reused per data key.
                if (NovelUtility.isReaderCacheEnabled()) {
                    adView = new ReaderAdViewProcessor();
                } else {
                    if (( adView = bannerCache.get(data)) == null) {
                        adView = new ReaderAdViewProcessor();
                        bannerCache.putItem(data, adView);
                    }
                }

                Context context = TelreVoHelper.getAppContext();
                adView.chapterId = data;
                Logger.log("adinside", StringUtils.builderOf("step1 in host: getAdView mAdState = ").append(adView.adState).toString());
                // Only a processor in adState 0 gets order info and a newly made view. In any
                // other state, its existing root view is returned as it is.
                if (adView.adState == 0) {
                    // params holds colon-separated fields, at least four. Part 0 goes to PayOrder
                    // and part 3 is the ad type looked up, so "a:b:c:7" uses "a" and 7.
                    // Integer.valueOf throws on a non-numeric part 3.
                    if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(params) && params.split(":").length >= 4) {
                        String[] parts = params.split(":");
                        String bookId = String.valueOf(NovelUtility.getCurrentBookId());
                        int intValue = Integer.valueOf(parts[3]);
                        VelroRaRepository repository = VelroRaRepository.INSTANCE;
                        BookCacheEntry entry = repository.getAdByIdAndType(bookId, intValue);
                        String first = parts[0];
                        // A missing cache entry gives an empty id instead of null.
                        String entryId = entry != null ? entry.value : "";
                        adView.readerInfo = new PayOrder(bookId, first, Boolean.TRUE, entryId, repository.getPirateConfig());
                    }
                    adView.makeAdView(context);
                }

                break;
            default:
                return null;
        }
        // The default case has already returned null, so adView has been set on every path that
        // reaches this line.
        return adView.adRootView;
    }

    /**
     * Returns null when the reader cache is enabled or when preferences turn chapter-end ads off.
     * The flag counts as on when it is absent or when there are no preferences.
     */
    public View getChapterEndAdView(boolean mipublish, String params, String adKey) {
        boolean cacheEnabled = NovelUtility.isReaderCacheEnabled();
        NovelAdRootView adRootView = null;
        if (!cacheEnabled) {
            // One host per adKey is reused; legalContentMode and adKey are overwritten on every call.
            chapterEndAd = chapterEndCache.get(adKey);
            if (chapterEndAd == null) {
                chapterEndAd = new BraveLiaHost();
                chapterEndCache.putItem(adKey, chapterEndAd);
            }
            BraveLiaHost host = chapterEndAd;
            host.legalContentMode = mipublish;
            host.adKey = adKey;
            SharedPreferences preferences = NovelPrefs.of("NOVEL_SP_READER").sharedPreferences;
            boolean show = preferences != null ? preferences.getBoolean("key_can_show_chapter_end_ad", true) : true;
            if (show) {
                // A host in adState 0 gets order info and a new view. The attach listener is added
                // only at that point, so an already-built host gets no further listener.
                if (host.adState == 0) {
                    if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(params) && params.split(":").length >= 4) {
                        String[] parts = params.split(":");
                        String bookId = String.valueOf(NovelUtility.getCurrentBookId());
                        int intValue = Integer.valueOf(parts[3]);
                        VelroRaRepository repository = VelroRaRepository.INSTANCE;
                        BookCacheEntry entry = repository.getAdByIdAndType(bookId, intValue);
                        String first = parts[0];
                        String entryId = entry != null ? entry.value : "";
                        host.adConfig = new PayOrder(bookId, first, Boolean.TRUE, entryId, repository.getPirateConfig());
                    }
                    host.makeAdView();
                    View root = host.rootView;
                    if (root != null) {
                        root.addOnAttachStateChangeListener(new AdViewAttachListener(host));
                    }
                }
                // A host built earlier returns its existing root view even when adState is no
                // longer 0.
                adRootView = host.rootView;
            }
        }
        return adRootView;
    }

    /**
     * Stops both video players on every call, even when view is null. With a view, its ad
     * container goes to ClickThrottle.startChildAnimation.
     */
    public void releaseAdView(String type, View view) {
        if (view != null) {
            ViewGroup adRootView = view.findViewById(R.id.ad_view_container);
            ClickThrottle.startChildAnimation(adRootView);
        }
        JiliVideoManager.stopPlayback(true);
        AdVideoController.stopPlayback(true);
    }

    /**
     * Switches adView to the processor cached for adKey when one exists; otherwise the last
     * processor handed out is refreshed. It then re-applies the current night mode and rebinds any
     * video managers to the given view.
     */
    public void refreshAdView(String adKey, View view) {
        if (!TextUtils.isEmpty(adKey)) {
            ReaderAdViewProcessor readerAdViewProcessor = bannerCache.get(adKey);
            if (readerAdViewProcessor != null) {
                adView = readerAdViewProcessor;
            }
        }

        if (view != null) {
            ViewGroup adRootView = view.findViewById(R.id.ad_view_container);
            ClickThrottle.stopChildAnimation(adRootView);
        }

        if (adView != null) {
            adView.onNightModeChanged(NightModeHelper.isReady());
            if (adView.jiliVideoManager != null) {
                adView.jiliVideoManager.bindAd(adView.getAdItem(), view);
            }
            if (adView.vvVideoManager != null) {
                adView.vvVideoManager.postBind(adView.getAdItem(), view);
            }
        }
    }

}
