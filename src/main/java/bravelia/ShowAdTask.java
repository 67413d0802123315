/*
 * Runnable posted by AdDataCallback for a non-null, successful response. It stores the response on
 * the host, then builds loadResult from it plus adConfig's first value and product name, which are
 * null when there is no config. Next it caches the response under adKey, and only then renders,
 * because renderAd reads both adData and loadResult.
 */
package bravelia;

import android.text.TextUtils;

import app.reader.ad.AdCacheManager;
import ad.model.AdResponse;
import novel.util.NovelUtil;
import app.novel.ui2.Logger;

public class ShowAdTask implements Runnable{
    public final AdDataCallback owner;
    public final AdResponse adData;

    //success & not empty
    public ShowAdTask(AdDataCallback adDataCallback, AdResponse response) {
        this.owner = adDataCallback;
        this.adData = response;
    }

    @Override
    public void run() {
        BraveLiaHost.setAdData(this.owner.host, this.adData);
        BraveLiaHost.setLoadResult(this.owner.host, NovelUtil.buildAdData(
                BraveLiaHost.getAdData(this.owner.host),
                BraveLiaHost.getAdConfig(this.owner.host)!=null? BraveLiaHost.getAdConfig(this.owner.host).first:null,
                BraveLiaHost.getAdConfig(this.owner.host)!=null? BraveLiaHost.getAdConfig(this.owner.host).productName:null
                ));

        // Caching is skipped for an empty or null adKey and when AdCacheManager has no cache.
        if (!TextUtils.isEmpty(BraveLiaHost.getAdKey(this.owner.host))) {
            AdCacheManager adCacheManager = AdCacheManager.getInstance();
            String adKey = BraveLiaHost.getAdKey(this.owner.host);
            AdResponse adExcitationResponse = BraveLiaHost.getAdData(this.owner.host);
            if (adCacheManager.cache != null) {
                adCacheManager.cache.put(adKey, adExcitationResponse);
            }
        }
        // An exception from rendering is logged here and does not reach the executor.
        try {
            BraveLiaHost.renderAd(this.owner.host);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
