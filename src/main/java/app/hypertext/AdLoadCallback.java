/*
 * Finishes an ad request started by HypertextAdManager.requestAd. Success or failure, the key is
 * taken out of the manager's pending map so that the page can ask again. On success it does what
 * requestAd does on a cache hit: it reports a click and opens a landing target, or it reports a
 * show.
 */
package app.hypertext;

import android.text.TextUtils;

import ad.model.AdResponse;

import novel.util.NovelUtil;

import novel.util2.ApiCallback;

public class AdLoadCallback implements ApiCallback {
    public final HypertextAdManager mManager;
    public final String mKey;
    public final boolean mIsClick;

    public AdLoadCallback(HypertextAdManager mgr, String key, boolean click) {
        mManager = mgr;
        mKey = key;
        mIsClick = click;
    }

    @Override
    public void onFailure() {
        HypertextAdManager.getPendingRequests(mManager).remove(mKey);
    }

    @Override
    public void onSuccess(Object data) {
        AdResponse response = (AdResponse)data;
        HypertextAdManager.getPendingRequests(mManager).remove(mKey);
        int adType = response.adType;
        // A response with adType 2 is not cached, so the next requestAd for this key goes back to
        // the network.
        if(adType != 2){
            mManager.mAdCache.put(mKey, response);
        }
        if(mIsClick){
        mManager.reportClick(response);
            String landId = mManager.getLandingUrl(response);
            String imgUrl = mManager.getImageUrl(response);
            if(!TextUtils.isEmpty(landId)){
            NovelUtil.openInDefaultBrowser(landId);
        }else if(!TextUtils.isEmpty(imgUrl)){
            NovelUtil.openAdPage(imgUrl, mManager.getAdDesc(response), mManager.getAdTitle(response), mManager.getAdId(response));
            }
        } else{
            mManager.reportShow(response);
        }
    }
}
