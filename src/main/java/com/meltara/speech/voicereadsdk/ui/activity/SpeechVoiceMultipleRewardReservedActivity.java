/*
 * Shows a reservation choice for a multi-reward ad, filling its name and text from the inherited
 * adDetail. Confirm, cancel and close each hand this activity to a listener class. proceed posts a
 * delayed jump to the landing page and then finishes this page. handleReserve either closes every
 * ad page at once, or first asks the server to reserve the ad by its tag id and, on success, sets
 * the reserved flag before closing.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;

import java.util.HashMap;

import api.callback.HttpCallback;
import app.ad.AdServiceClient;
import app.ad.action.AdPageManager;
import app.listener.MultipleRewardReservedClickListener;
import app.listener.PreserveQuitClickListener;
import app.listener.ReservedProceedClickListener;

/**
 * Offers to reserve a multi-reward task for later, or to go on with it now.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends BaseAdActivity {

    /**
     * Wraps adDetail so handleReserve can read the tag id through IAdData; it is set in onCreate,
     * so handleReserve must not run before that.
     */
    public IAdData adInfo;
    public boolean reserved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_reserved);
        adInfo = new SingleAdDataProxy(adDetail);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_desc)).setText(adDetail.adContent);
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(new ReservedProceedClickListener(this));
        findViewById(R.id.xlx_voice_tv_cancel).setOnClickListener(new MultipleRewardReservedClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new PreserveQuitClickListener(this));
    }

    /**
     * Static setter so code outside this class, such as the request callback below, can flip the
     * flag.
     */
    public static void setReserved(SpeechVoiceMultipleRewardReservedActivity activity, boolean reserved) {
        activity.reserved = reserved;
    }

    /** Goes on with the task, on its landing page, after the given delay in ms. */
    public void proceed(long delayMs) {
        // Posted on the decor view's queue, so even a delay of 0 runs on a later loop pass; the
        // landing page is started before this page finishes.
        getWindow().getDecorView().postDelayed(() -> {
            SpeechVoiceMultipleRewardLandingActivity.start(this, adDetail, overPage);
            finish();
        }, delayMs);
    }

    /** Keeps the task for later: the server is asked unless it already was (reserved), then the ad closes. */
    public void handleReserve(boolean reserved) {
        // A true argument skips the request and only closes the pages, e.g. when the reservation
        // already went through.
        if (reserved) {
            AdPageManager.Holder.INSTANCE.closeAllAdPages();
            return;
        }
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", adInfo.getTagId());
        // Only onSuccess is overridden, so after a failed request the flag stays false and the
        // pages stay open.
        client.api.reserveAdvert(client.buildRequestData(params)).enqueue(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                setReserved(SpeechVoiceMultipleRewardReservedActivity.this, true);
                AdPageManager.Holder.INSTANCE.closeAllAdPages();
            }
        });
    }
}
