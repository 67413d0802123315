/*
 * Continues from the reserved page on a debounced click. If the activity is not reserved yet, it
 * first queues a reserveAdvert request with the ad's tagId and marks the activity reserved once
 * that request succeeds.
 */
package app.listener;

import android.view.View;

import api.callback.HttpCallback;
import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import java.util.HashMap;

/**
 * 预约页继续点击，未预约时先提交预约
 */
public class ReservedProceedClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ReservedProceedClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (!activity.reserved) {
            AdServiceClient client = AdServiceClient.Holder.INSTANCE;
            String tagId = activity.adInfo.getTagId();
            HashMap map = new HashMap<>();
            map.put("tagId", tagId);
            // The request is asynchronous, so the report and proceed below run at once without
            // waiting. A failed request leaves reserved false, so the next click sends it again.
            client.api.reserveAdvert(client.buildRequestData(map)).enqueue(new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    SpeechVoiceMultipleRewardReservedActivity.setReserved(activity, true);
                }
            });
        }

        ReportClient.reportEvent("preserve_proceed_click");
        // Runs whether or not a reservation request was sent.
        activity.proceed(0);
    }
}
