/*
 * Handles the result of the chapter-end reward ad request started by loadChapterEndAd. On success
 * the AdItem goes to the success listener before "adsuccess" is reported. On failure the fail
 * action runs before the "adfail" and "adcontenterror" events. Both paths end by reporting the
 * request time of the flow record.
 */
package app.velrora;

import ad.model2.AdItem;
import app.novel.catalog.NovelUtils;
import novel.util2.ApiCallback;
import trace.flow.FlowWrapper;

public class ChapterEndRewardCallback implements ApiCallback {
    public final AdFailListener failAction;
    public final FlowWrapper adRecord;
    public final AdResultListener successCallback;

    public ChapterEndRewardCallback(VelroRaRepository repository, AdFailListener failAction, FlowWrapper adRecord, AdResultListener successCallback) {
        this.failAction = failAction;
        this.adRecord = adRecord;
        this.successCallback = successCallback;
    }

    @Override
    public void onSuccess(Object adItem) {
        AdItem item = (AdItem) adItem;
        successCallback.accept(item);
        NovelUtils.reportNovelEvent("adsuccess");
        NovelUtils.reportAdRequestTime(adRecord);
    }

    @Override
    public void onFailure() {
        failAction.handleFailure();
        NovelUtils.reportNovelEvent("adfail");
        NovelUtils.reportNovelEvent("adcontenterror");
        NovelUtils.reportAdRequestTime(adRecord);
    }
}
