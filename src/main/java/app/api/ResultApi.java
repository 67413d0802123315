/*
 * Asks AdServiceClient's api for the over page of a log id, sending the one-entry map {"logId":
 * id} through buildRequestData. The HttpCallback relays success or error unchanged to the caller's
 * ResponseCallback.
 */
package app.api;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import java.util.Collections;

import api.callback.HttpCallback;
import api.callback.ResponseCallback;
import app.ad.AdServiceClient;

/**
 * Fetches the end page (over page) of a shown ad by its log id.
 */
public class ResultApi {

    public void queryOverPage(String logId, ResponseCallback callback) {
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        client.api.getOverPage(client.buildRequestData(Collections.singletonMap("logId", logId)))
                .enqueue(new HttpCallback<OverPageResult>() {
                    // Called later by enqueue, so the caller sees no result before queryOverPage
                    // returns.
                    @Override
                    public void onSuccess(OverPageResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        callback.onError(error);
                    }
                });
    }
}
