/*
 * Process-wide store and loader for reader ads, kept in static fields that every caller shares: a
 * stack of loaded ad responses, two caches of BookCacheEntry items, the pirated ad config, and the
 * query and source strings used in requests. Each load method builds a request body from report
 * JSON, begins a flow record, attaches a result callback and runs the task, calling the fail
 * listener directly if the task does not start. loadAdsIfNeeded drives preloading as a chain: each
 * attempt sets isLoading, and its callback clears the flag and calls back in with one retry fewer.
 * clearAll resets all of this state.
 */
package app.velrora;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.AdResponse;
import ads.AdFrequencyControl;
import ads.InlineAd;
import app.hypertext.AdShowLimiter;
import util.FileUtils;
import image.ImageLoader;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.NovelUtils;
import app.novel.freeads.VelroRaAuthHelper;
import app.novel.shelf.AdTask;
import app.novel.shelf.RewardAdTask;
import app.novel.ui2.Logger;
import app.pirate.PirateAdResponse;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;
import text.StringUtils;
import novel.util2.ApiCallback;
import novel.util2.ApiTask;
import novel.util2.TaskType;
import reader.ReaderSession;
import trace.flow.FlowWrapper;

public final class VelroRaRepository {
    /**
     * Set and read through the accessors; clearAll resets it to null.
     */
    public static PayParams pirateConfig;
    /**
     * True while one preload attempt is in flight, so loadAdsIfNeeded skips new attempts; every
     * preload callback and clearAll reset it. Because it is volatile, a write on one thread is
     * seen by reads on other threads.
     */
    public static volatile boolean isLoading;
    public static final VelroRaRepository INSTANCE;
    /**
     * Loaded AdResponse items. The banner loader and the pirated loader push onto it, and its size
     * is compared with bannerCount to decide whether another preload is needed.
     */
    public static Stack adStack;
    /**
     * Filled by cacheAdById, read and pruned per entry by getAdByIdAndType and removeAdById, and
     * scanned in full by findAdByKeyAndType.
     */
    public static ConcurrentHashMap adCache; // cache by id + type
    /**
     * Keyed by the entry id alone, so a later entry with the same id replaces the earlier one.
     */
    public static ConcurrentHashMap adByKey;  // cache by key
    /**
     * Sent as the "query" field of the pirated ad request unless the current book's data overrides
     * it.
     */
    public static String queryWord;
    /**
     * Passed to buildReportJson for banner requests; preloadAdsWithSource sets it.
     */
    public static String sourceTag;
    static {
        INSTANCE = new VelroRaRepository();
        adStack = new Stack();
        adCache = new ConcurrentHashMap();
        adByKey = new ConcurrentHashMap();
        queryWord = "";
        sourceTag = "";
    }

    /**
     * Static forwarders used by the preload callbacks, which reach the repository through
     * INSTANCE.
     */
    public static void processAd(VelroRaRepository repository, AdResponse response) {
        repository.handleAdItems(response);
    }

    public static void preloadAds(VelroRaRepository repository, boolean forceReload, int bannerCount, int retriesLeft) {
        repository.loadAdsIfNeeded(forceReload, bannerCount, retriesLeft);
    }

    /**
     * Also resets isLoading, so a new preload chain can start right after a clear.
     */
    public final void clearAll() {
        adStack.clear();
        adCache.clear();
        adByKey.clear();
        pirateConfig = null;
        isLoading = false;
        Logger.debug("noveladrepository clear");
    }

    public final void setQueryWord(String word) {
        queryWord = word;
    }

    public final PayParams getPirateConfig() {
        return VelroRaRepository.pirateConfig;
    }

    public final void setPirateConfig(PayParams payParams) {
        VelroRaRepository.pirateConfig = payParams;
    }

    public final void handleAdItems(AdResponse adItem) {
        // The items are treated as URL strings: empty ones are skipped and the rest are handed to
        // ImageLoader.prefetch one by one.
        List<String> urlList = (List<String>) adItem.getFirstAdItems();

        for (String url : urlList) {
            if (TextUtils.isEmpty(url)) continue;
            ImageLoader loader = ImageLoader.getInstance();
            loader.prefetch(url);
        }
        adItem.getFirstAdItems();
        adItem.getFirstAd();
    }

    public final void cacheAdById(BookCacheEntry item) {
        if (item == null) {
            return;
        }
        // Entries whose id is null or empty are not cached.
        if (item.id != null && !TextUtils.isEmpty(item.id)) {
            // Example: id "42" with type 3 is stored under "42-3", and a second entry with the
            // same id and type replaces it.
            adCache.put(item.id + '-' + item.type, item);
        }
    }

    public final void cacheAdByKey(BookCacheEntry item) {
        if (item == null) {
            return;
        }
        // A null or empty id is skipped; otherwise the entry is stored under its id alone.
        if (item.id != null) {
            if (TextUtils.isEmpty(item.id)) {
                return;
            }
            adByKey.put(item.id, item);
        }
    }

    /**
     * Returns null for a null or empty key, or when no entry matches it.
     */
    public final BookCacheEntry getAdByKey(String key) {
        if (key == null || TextUtils.isEmpty(key)) {
            return null;
        }

        return (BookCacheEntry) adByKey.get(key);
    }

    /**
     * Gives the entry's value field, or null when the key is empty or not cached.
     */
    public final String getAdFieldByKey(String key) {
        if (key != null && !TextUtils.isEmpty(key)) {
            BookCacheEntry item = getAdByKey(key);
            return item != null ? item.value : null;
        }

        return null;
    }

    /**
     * Rebuilds the key exactly as cacheAdById does, so the same id and type remove the same entry;
     * an empty id removes nothing.
     */
    public final void removeAdById(String id, int type) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String key = id + '-' + type;
        adCache.remove(key);
    }

    /**
     * Uses the same "id-type" key; returns null for an empty id or a missing entry.
     */
    public final BookCacheEntry getAdByIdAndType(String id, int type) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String key = id + '-' + type;
        return (BookCacheEntry) adCache.get(key);
    }

    /**
     * Matches on typeName, a string, rather than on the numeric type used in the cache key, so it
     * has to scan every entry instead of doing a lookup.
     */
    public final BookCacheEntry findAdByKeyAndType(String key, String type) {
        if (key == null || TextUtils.isEmpty(key)) {
            return null;
        }
        if (type == null || TextUtils.isEmpty(type)) {
            return null;
        }

        Set<Map.Entry<String, BookCacheEntry>> entries = adCache.entrySet();
        for (Map.Entry<String, BookCacheEntry> entry : entries) {
            BookCacheEntry item = entry.getValue();
            // Returns the first match in the map's iteration order, which ConcurrentHashMap does
            // not fix, so two entries matching the same id and typeName may be returned in either
            // order.
            if (key.equals(item.id) && type.equals(item.typeName)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Builds the request from the report JSON for sourceTag, begins a flow record, and lets
     * AdLoadCallbackV2 stack a response that holds an ad before the success listener sees it.
     */
    public final void loadBannerAd(AdResultListener successListener, AdFailListener failListener) {
        String report = ReaderReportUtils.buildReportJson(sourceTag);
        ApiTask task = new AdTask(report);
        FlowWrapper adRecord = NovelStatUtils.getDefaultStatManager()
                .beginFlow("932");
        ApiCallback callback = new AdLoadCallbackV2(this, failListener, adRecord, successListener);
        task.callback = callback;
        // execute returning false means the request did not start, so the fail listener is called
        // here; the same pattern recurs in every load method below.
        if (!task.execute()) {
            failListener.handleFailure();
        }
    }

    /**
     * Sends the report JSON for the current book with no extra_info; TtsMultiRolesRewardCallback
     * handles the result, and unlike loadBannerAd nothing is pushed on adStack.
     */
    public final void loadVelroRa(AdResultListener successListener, AdFailListener failListener) {
        String uri = ReaderReportUtils.buildReportJson("" + NovelUtility.getCurrentBookId());
        ApiTask task = new RewardAdTask(uri);
        FlowWrapper adRecord = NovelStatUtils.getDefaultStatManager()
                .beginFlow("932");
        ApiCallback callback = new TtsMultiRolesRewardCallback(this, failListener, adRecord, successListener);
        task.callback = callback;
        if (!task.execute()) {
            failListener.handleFailure();
        }
    }

    public final void loadTtsRewardAd(AdResultListener successListener, AdFailListener failListener) {
        // The plain report JSON is the fallback: if parsing or adding extra_info throws, the error
        // is logged and the request goes out without a page_type.
        String uri = ReaderReportUtils.buildReportJson("" + NovelUtility.getCurrentBookId());
        try {
            // The report is built a second time so extra_info can be added, giving a body whose
            // "extra_info" object holds "page_type": "na_tts_multiroles_reward".
            JSONObject data = new JSONObject(ReaderReportUtils.buildReportJson("" + NovelUtility.getCurrentBookId()));
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_tts_multiroles_reward");
            data.put("extra_info", extraInfo);
            uri = data.toString();
        } catch (Exception e) {
            Logger.error(e.toString());
        }

        ApiTask task = new RewardAdTask(uri);
        FlowWrapper adRecord = NovelStatUtils.getDefaultStatManager().beginFlow("932");
        ApiCallback callback = new RewardAdCallback(this, failListener, adRecord, successListener);
        task.callback = callback;
        if (!task.execute()) {
            failListener.handleFailure();
        }
    }

    /**
     * Differs from loadTtsRewardAd only in the page type "na_tts_reward" and in TtsRewardCallback
     * handling the result.
     */
    public final void loadTtsRewardAdV2(AdResultListener successListener, AdFailListener failListener) {
        String uri = ReaderReportUtils.buildReportJson("" + NovelUtility.getCurrentBookId());
        try {
            JSONObject data = new JSONObject(ReaderReportUtils.buildReportJson("" + NovelUtility.getCurrentBookId()));
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_tts_reward");
            data.put("extra_info", extraInfo);
            uri = data.toString();
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        ApiTask task = new RewardAdTask(uri);
        FlowWrapper adRecord = NovelStatUtils.getDefaultStatManager().beginFlow("932");
        ApiCallback callback = new TtsRewardCallback(this, failListener, adRecord, successListener);
        task.callback = callback;
        if (!task.execute()) {
            failListener.handleFailure();
        }
    }

    /**
     * Same request shape with page type "na_chapter_end_reward"; ChapterEndRewardCallback handles
     * the result.
     */
    public final void loadChapterEndAd(AdResultListener successListener, AdFailListener failListener) {
        String uri = ReaderReportUtils.buildReportJson("" + NovelUtility.getCurrentBookId());
        try {
            JSONObject data = new JSONObject(ReaderReportUtils.buildReportJson("" + NovelUtility.getCurrentBookId()));
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("page_type", "na_chapter_end_reward");
            data.put("extra_info", extraInfo);
            uri = data.toString();
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        ApiTask task = new RewardAdTask(uri);
        FlowWrapper adRecord = NovelStatUtils.getDefaultStatManager().beginFlow("932");
        ApiCallback callback = new ChapterEndRewardCallback(this, failListener, adRecord, successListener);
        task.callback = callback;
        if (!task.execute()) {
            failListener.handleFailure();
        }
    }

    /**
     * Starts at most one preload attempt per call; the attempt's callbacks call back in to
     * continue the chain.
     */
    public final void loadAdsIfNeeded(boolean forceReload, int bannerCount, int retriesLeft) {
        if (isLoading) {
            return;
        }
        // The callbacks pass retriesLeft - 1, so a chain started with 3 makes at most three
        // attempts: 3, 2 and 1, then stops at 0.
        if (retriesLeft <= 0) {
            return;
        }
        // Example: with bannerCount 3, two stacked ads trigger another load and three stop it; an
        // empty stack never stops the chain here.
        if (!adStack.isEmpty() && adStack.size() >= bannerCount) {
            return;
        }

        // Set before the request, so any call arriving in the meantime returns at the isLoading
        // check; the chosen callbacks clear it.
        isLoading = true;
        // Pirate mode reports "preloading" through the encode reporting call, and the normal mode
        // reports it through the novel event call.
        if (forceReload) {
            NovelUtils.reportEncodeReaderClick("preloading");
        } else {
            NovelUtils.reportNovelEvent("preloading");
        }

        // forceReload picks the pirated ad endpoint, which receives bannerCount as adbanner_num;
        // otherwise a single banner request goes through loadBannerAd.
        if (forceReload) {
            VelroRaRepository repository = this;
            VelroRaRepository.this.loadPirateAd(bannerCount,
                    new PreloadSuccessCallback(repository, forceReload, bannerCount, retriesLeft),
                    new PreloadFailCallback(repository, forceReload, bannerCount, retriesLeft));
        } else {
            VelroRaRepository repository = this;
            VelroRaRepository.this.loadBannerAd(new PreloadSuccessCallbackWithRetry(repository, forceReload, bannerCount, retriesLeft),
                    new PreloadRetryFailCallback(repository, forceReload, bannerCount, retriesLeft));
        }
    }

    public final void preloadAdsWithSource(boolean pirate, String source) {
        // sourceTag has to be set before loading, because loadBannerAd reads it when it builds the
        // request.
        sourceTag = source;
        // Pirate mode asks for 3 banners, otherwise 1, in at most 3 tries.
        loadAdsIfNeeded(pirate, pirate ? 3 : 1, 3);
    }

    /**
     * Builds the body from the full report JSON, puts query and adbanner_num into its "novel"
     * object, and posts it through VelroRaAuthHelper with TaskType.REQUEST_METHOD. The anonymous
     * listener handles parsed responses, and PirateAdLoadCallback handles errors.
     */
    public final void loadPirateAd(int bannerCount, AdResultListener successListener, AdFailListener failListener) {
        FlowWrapper adRecord = NovelStatUtils.getDefaultStatManager().beginFlow("932");
        int method = TaskType.REQUEST_METHOD;
        String query = queryWord;
        JSONObject data = null;
        // A JSONException is printed, and the request still goes out with data as it stood at that
        // point: null if the report did not parse.
        try {
            data = new JSONObject(ReaderReportUtils.buildFullReportJson());
            JSONObject userItem = data.optJSONObject("novel");
            userItem.put("query", query);
            userItem.put("adbanner_num", bannerCount);
            // With no current book, query stays as queryWord and no gid is sent.
            ReadProgress readProgress = ReaderSession.repository.currentBook;
            if (readProgress != null) {
                // With pirateReadExp set, the body names the book by author and display name, with
                // an empty gid and fromaction "hijack"; otherwise gid is the book's positionId and
                // query stays queryWord.
                if (readProgress.pirateReadExp) {
                    userItem.put("gid", "");
                    userItem.put("author", readProgress.pirateAuthor);
                    userItem.put("query", readProgress.displayName);
                    userItem.put("fromaction", "hijack");
                } else {
                    userItem.put("gid", readProgress.positionId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VelroRaAuthHelper.postAuthorizedRequest("piratedad", method, data,
                PirateAdResponse.class,
                new AdResultListener() {
                    @Override
                    public void accept(Object object) {
                        FileUtils.convert(object);
                        ArrayList list = ((PirateAdResponse) object).getAds();
                        // Where the reader places its ads comes with them: the pages between two
                        // inline ads and the chapters between two chapter-end ads.
                        InlineAd.defaultLimit = ((PirateAdResponse) object).getAdInterval();
                        AdFrequencyControl.frequency = ((PirateAdResponse) object).getChapterAdFrequency();
                        // An empty list goes to the fail listener, and nothing is stacked.
                        if (!list.isEmpty()) {
                            // Every returned response is stacked, for the banners and for the
                            // chapter-end ads, but the listener receives only the first.
                            for (AdResponse item : (ArrayList<AdResponse>) list) {
                                adStack.push(item);
                                AdShowLimiter.getInstance().mStack.push(item);
                            }

                            Logger.info("VelroRaRepository",
                                    StringUtils.builder("loadPirateAdFromServer success:")
                                            .append(list.size()).toString());
                            successListener.accept(list.get(0));
                        } else {
                            Logger.info("VelroRaRepository", "loadPirateAdFromServer error: ad data is not valid");
                            failListener.handleFailure();
                        }
                        // Duration and "adsuccess" are reported after either branch, even when the
                        // list was empty and the fail listener ran.
                        NovelUtils.reportEncodeDuration(adRecord);
                        NovelUtils.reportEncodeReaderClick("adsuccess");
                    }
                }, new PirateAdLoadCallback(this, failListener, adRecord));
    }
}
