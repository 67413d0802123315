package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;

import java.util.HashMap;

import app.ad.AdServiceClient;
import app.listener.LiveAdCheckCallback;
import app.listener.LiveAdClickListener;
import app.listener.LiveAdCloseClickListener;

/**
 * The live ad page: the user opens the live in its app and watches it for the required time; back
 * here, the server checks the time watched.
 */
public class SpeechVoiceLiveAdActivity extends BaseAdActivity {

    /**
     * Set after onCreate's setContentView; null before it.
     */
    public View guideView;
    public TextView tipText;
    /** The tip shown while more watching is needed; ${duration} is the seconds left. */
    public String needSecondTemplate = "再观看${duration}秒即可获得奖励";
    public boolean clicked;
    /** 1 once the live was opened. */
    public int openState;

    public static void setClicked(SpeechVoiceLiveAdActivity activity, boolean clicked) {
        activity.clicked = clicked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_ad);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_desc)).setText(adDetail.adContent);
        guideView = findViewById(R.id.xlx_voice_iv_gesture);
        tipText = findViewById(R.id.xlx_voice_tv_tip);
        findViewById(R.id.xlx_voice_tv_go_buy).setOnClickListener(new LiveAdClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new LiveAdCloseClickListener(this));
    }

    /** Back from the live: the server says whether it was watched long enough. */
    @Override
    public void onResume() {
        super.onResume();
        // Only a resume after the live was opened sends the check. The flag is cleared first, so
        // later resumes send nothing until the live is opened again.
        if (openState == 1) {
            openState = 0;
            AdServiceClient client = AdServiceClient.Holder.INSTANCE;
            HashMap<String, Object> params = new HashMap<>();
            params.put("logId", adDetail.logId);
            params.put("tagId", adDetail.tagId);
            // Asynchronous: the answer reaches LiveAdCheckCallback after onResume has returned.
            client.api.reportRewardTime(client.buildRequestData(params)).enqueue(new LiveAdCheckCallback(this));
        }
    }
}
