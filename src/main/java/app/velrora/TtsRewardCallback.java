/*
 * Handles the result of the reward ad request tagged with page type "na_tts_reward", started by
 * loadTtsRewardAdV2. On success the AdItem reaches the success listener before "adsuccess" is
 * reported. On failure the fail action runs before the "adfail" and "adcontenterror" events. The
 * flow record's request time is reported on both paths.
 */
package app.velrora;

import ad.model2.AdItem;
import app.novel.catalog.NovelUtils;
import novel.util2.ApiCallback;
import trace.flow.FlowWrapper;

public class TtsRewardCallback implements ApiCallback {
    public final AdFailListener failAction;
    public final FlowWrapper adRecord;
    public final AdResultListener successCallback;

    public TtsRewardCallback(VelroRaRepository repository, AdFailListener failAction, FlowWrapper adRecord, AdResultListener successCallback) {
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
