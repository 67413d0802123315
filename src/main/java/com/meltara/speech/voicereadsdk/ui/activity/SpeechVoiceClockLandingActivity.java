package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import java.util.Collections;

import app.ad.AdServiceClient;
import app.ad.action.LandingNavigator;
import app.listener.LandingOverPageCallback;

/**
 * The clock-in landing page: the ad's app with the over page's button, which fetches the app;
 * close leaves the ad's pages.
 */
public class SpeechVoiceClockLandingActivity extends BaseAdActivity {

    public OverPageResult overPageResult;
    public AdDownloadHelper downloadHelper;
    public TextView downloadText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad comes as ad_detail (single_detail to the popup window page); "data" is the over page.
        adDetail = getIntent().getParcelableExtra(getIntent().hasExtra("ad_detail") ? "ad_detail" : "single_detail");
        setContentView(R.layout.xlx_voice_activity_clock_landing);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_desc)).setText(adDetail.adContent);
        downloadText = findViewById(R.id.xlx_voice_tv_download);
        // Built only after adDetail is read, because it needs the ad's id, log id and package.
        downloadHelper = AdDownloadHelper.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        // overPageResult stays null until the over page arrives, and the tap passes whatever is
        // there at that moment.
        downloadText.setOnClickListener(v -> LandingNavigator.openLanding(this, downloadHelper, overPageResult, adDetail));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> LandingNavigator.handleBackClick(this, true, downloadHelper, adDetail));
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        // The over page is requested by the ad's logId. The button shows its text only after the
        // answer arrives.
        client.api.getOverPage(client.buildRequestData(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new LandingOverPageCallback(this));
    }

    /** Shows the landing data that arrived. */
    public void refreshPage() {
        // Call only once overPageResult is set, because the button text comes from it.
        overPage = overPageResult;
        downloadText.setText(overPageResult.getButtonMsg());
    }
}
