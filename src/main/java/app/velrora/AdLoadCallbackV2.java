/*
 * Receives the result of the banner ad request started by loadBannerAd. A response that holds an
 * ad is pushed on the repository's shared ad stack and then handed to the success listener. An
 * empty response or a failed request runs the fail action instead. Either way, the outcome events
 * and the request time of the flow record are reported afterwards.
 */
package app.velrora;

import ad.model.AdResponse;
import app.novel.catalog.NovelUtils;
import novel.util2.ApiCallback;
import trace.flow.FlowWrapper;

public class AdLoadCallbackV2 implements ApiCallback {
    public final AdFailListener failAction;
    public final FlowWrapper adRecord;
    public final AdResultListener successCallback;

    public AdLoadCallbackV2(VelroRaRepository repository, AdFailListener failAction, FlowWrapper adRecord, AdResultListener successCallback) {
        this.failAction = failAction;
        this.adRecord = adRecord;
        this.successCallback = successCallback;
    }

    @Override
    public void onSuccess(Object response) {
        AdResponse adResponse = (AdResponse) response;
        if (adResponse.hasAd()) {
            VelroRaRepository.adStack.push(adResponse);
            successCallback.accept(adResponse);
        } else {
            failAction.handleFailure();
        }
        // Reported even for a response without an ad, after the fail action has already run.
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
