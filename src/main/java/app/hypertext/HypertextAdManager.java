/*
 * A singleton that loads, caches and reports the hypertext ads in the reader, and forwards
 * word-list JSON to the reading engine. requestAd serves a page from mAdCache when it can.
 * Otherwise it starts one CommonAdRequest per page key and tracks it in mPendingRequests until
 * AdLoadCallback clears it. Every getter reads the first material of the first item of the first
 * batch entry. reportClick and reportShow send stats, tracking and the monitor URLs of that same
 * material.
 */
package app.hypertext;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

import ad.model.AdBatch;
import ad.model.AdData;
import ad.model.AdItem2;
import ad.model.AdResponse;
import ad.model.VideoAdConfig;

import app.config4.ClickThrottle;

import app.http.HttpRequestImpl;

import app.rewardvideo.NovelStatUtils;

import prefs.NovelPrefs;

import adtrack.AdTrackUtils;

import telrevo.TelreVoHelper;

import novel.remote.CommonAdRequest;

import novel.util.NovelUtil;

import novel.util2.ApiTask;

import org.json.JSONArray;
import org.json.JSONObject;

import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;

import app.reading.progress.ReaderManager;

public class HypertextAdManager {
    public static volatile HypertextAdManager instance;
    /**
     * Maps a page key to its in-flight request. While a key is present, further requests for it
     * are dropped until AdLoadCallback removes it on success or failure.
     */
    public HashMap mPendingRequests;
    /**
     * Maps a page key to its loaded AdResponse; AdLoadCallback fills it and requestAd reads it.
     */
    public HashMap mAdCache;
    public String mPageKey;

    public HypertextAdManager() {
        mPendingRequests = new HashMap(6);
        mAdCache = new HashMap();
    }

    /**
     * Static accessor that the callback uses to clear its own key.
     */
    public static HashMap getPendingRequests(final HypertextAdManager manager) {
        return manager.mPendingRequests;
    }

    /**
     * Double-checked locking. The field is volatile, so a thread that skips the lock still sees a
     * fully built manager.
     */
    public static HypertextAdManager getInstance() {
        if(instance == null){
            synchronized(HypertextAdManager.class){
                if(instance == null){
                    instance = new HypertextAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the JSON to the engine only if its "list" array has entries, and then also stores it
     * in preferences. Otherwise it sends the fallback if that is non-empty. Unparsable JSON is
     * logged and nothing is sent, not even the fallback.
     */
    public final void handleWordList(final String jsonStr, final String fallback) {
        try{
            JSONObject wordList = new JSONObject(jsonStr);
            JSONArray list = wordList.optJSONArray("list");
            if(list != null && list.length() > 0){
                ReaderManager.getInstance(TelreVoHelper.getAppContext())
                        .sendEngineParams("request_word_data", jsonStr);
                SharedPreferences sp = NovelPrefs.get("NOVEL_SP_AD").prefs;
                if (sp != null) {
                    sp.edit().putString("key_hypertext_word_list", jsonStr).apply();
                }
            } else if(!TextUtils.isEmpty(fallback)){
                ReaderManager.getInstance(TelreVoHelper.getAppContext())
                        .sendEngineParams("request_word_data", fallback);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On a cache hit there is no network call. A click (isAdPage true) reports the click, then
     * opens deeplinkCmd in the browser, or else the ad page for jumpUrl; otherwise a show is
     * reported.
     */
    public void requestAd(final String pageId, final boolean isAdPage) {
    AdResponse cached;
        if(mAdCache.containsKey(pageId)){
            cached = (AdResponse)mAdCache.get(pageId);
            if(isAdPage){
                reportClick(cached);
                String desc = getFirstSubItem(cached) == null ? null : getFirstSubItem(cached).deeplinkCmd;
                String deepLink = getFirstSubItem(cached) == null ? null : getFirstSubItem(cached).jumpUrl;
                if(!TextUtils.isEmpty(desc)){
                    NovelUtil.openInDefaultBrowser(desc);
                } else if(!TextUtils.isEmpty(deepLink)){
                    String url = getFirstSubItem(cached) == null ? null : getFirstSubItem(cached).name;
                    String icon = getFirstSubItem(cached) == null ? null : getFirstSubItem(cached).userImage;
                    String parentId = getFirstItem(cached) == null ? null : getFirstItem(cached).extraValue;
                    NovelUtil.openAdPage(deepLink, url, icon, parentId);
                }
            } else {
                reportShow(cached);
            }
            return;
        }
        // A request for this page is already loading. Its callback acts on the isAdPage it was
        // created with, so this call's flag is lost.
        if(mPendingRequests.containsKey(pageId)){
            return;
        }
        ApiTask request = new CommonAdRequest(mPageKey, pageId);
        // Registered before execute so that a second call made during loading is caught above.
        mPendingRequests.put(pageId, request);
        request.callback = new AdLoadCallback(this, pageId, isAdPage);
        request.execute();
    }

    public void recordShowSwitch(final boolean showSwitch) {
        ReaderManager.getInstance(TelreVoHelper.getAppContext())
                .sendEngineParams("show_hypertext_ad", String.valueOf(showSwitch));
    }

    /**
     * Returns materials[0] of the first item, or null if any level is missing or empty.
     */
    public final AdData getFirstSubItem(final AdResponse adResponse) {
        AdItem2 item = getFirstItem(adResponse);
        if(item != null && item.materials != null && !item.materials.isEmpty()){
            return item.materials.get(0);
        }
        return null;
    }

    /**
     * Walks afd.ads[0], cast to VideoAdConfig, then that entry's ads[0], returning null at any
     * missing or empty step.
     */
    public final AdItem2 getFirstItem(final AdResponse response) {
        if(response != null && response.afd != null){
            AdBatch batch = response.afd;
            if(batch.ads != null && !batch.ads.isEmpty()){
                VideoAdConfig config = (VideoAdConfig)batch.ads.get(0);
                if(config != null && config.ads != null && !config.ads.isEmpty()){
                    return (AdItem2)config.ads.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Returns the first material's name field, which is passed as the second openAdPage argument.
     */
    public final String getAdDesc(final AdResponse adResponse) {
        AdData data = getFirstSubItem(adResponse);
        return data == null ? null : data.name;
    }

    public final String getAdTitle(final AdResponse adResponse) {
        AdData data = getFirstSubItem(adResponse);
        return data == null ? null : data.userImage;
    }

    public final String getAdId(final AdResponse adResponse) {
        AdItem2 first = getFirstItem(adResponse);
        return first == null ? null : first.extraValue;
    }

    /**
     * The first material's deeplinkCmd. A non-empty value makes a click open the browser instead
     * of the ad page.
     */
    public final String getLandingUrl(final AdResponse adResponse) {
        AdData firstSubItem = getFirstSubItem(adResponse);
        return firstSubItem == null ? null : firstSubItem.deeplinkCmd;
    }

    /**
     * The first material's jumpUrl, used as the ad page URL when deeplinkCmd is empty.
     */
    public final String getImageUrl(final AdResponse adResponse) {
        AdData firstSubItem = getFirstSubItem(adResponse);
        return firstSubItem == null ? null : firstSubItem.jumpUrl;
    }

    public final void reportClick(final AdResponse adResponse) {
    AdData data;
    int y;
    JSONObject monitor;
        // This stat is sent even when the response holds no item.
        NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(false), "click", "afd", "1577", "addetailurl", null, null);
        AdItem2 item = getFirstItem(adResponse);
        if(item != null){
            AdTrackUtils.trackClick(AdPageType.NOVELDETAIL, AdClickArea.TITLE, item.extraValue);
        }
        data = getFirstSubItem(adResponse);
        if(data != null && data.monitorUrls != null){
            // Each monitor object with a non-empty click_url gets its own HttpRequestImpl. Entries
            // that are not objects, or that lack the key (optString gives ""), are skipped.
            for(y = 0; y < data.monitorUrls.length(); y++){
                monitor = data.monitorUrls.optJSONObject(y);
                if(monitor != null){
                    String clickUrl = monitor.optString("click_url");
                    if(!TextUtils.isEmpty(clickUrl)){
                        new HttpRequestImpl(clickUrl).execute(null);
                    }
                }
            }
        }
    }

    public final void reportShow(final AdResponse adResponse) {
    AdData data;
    int y;
    JSONObject monitor;
        // Same flow as reportClick, but with the show stat, trackShow and each show_url.
        NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(false), "show", "afd", "1577", null, null, null);
        AdItem2 item = getFirstItem(adResponse);
        if(item != null){
            AdTrackUtils.trackShow(AdPageType.NOVELDETAIL, AdClickArea.TITLE, item.extraValue);
        }
        data = getFirstSubItem(adResponse);
        if(data != null && data.monitorUrls != null){
            for(y = 0; y < data.monitorUrls.length(); y++){
                monitor = data.monitorUrls.optJSONObject(y);
                if(monitor != null){
                    String showUrl = monitor.optString("show_url");
                    if(!TextUtils.isEmpty(showUrl)){
                        new HttpRequestImpl(showUrl).execute(null);
                    }
                }
            }
        }
    }
}
