package app.velrora;

import ad.model2.AdItem;
import app.novel.catalog.NovelUtils;
import novel.util2.ApiCallback;
import trace.flow.FlowWrapper;

/**
 * Installed by loadVelroRa. The listener gets the item before "adsuccess" is reported. On failure
 * the fail action runs before the two failure events.
 */
public class TtsMultiRolesRewardCallback implements ApiCallback {
    public final AdFailListener failAction;
    public final FlowWrapper adRecord;
    public final AdResultListener successCallback;

    public TtsMultiRolesRewardCallback(VelroRaRepository repository, AdFailListener failAction, FlowWrapper adRecord, AdResultListener successCallback) {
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
