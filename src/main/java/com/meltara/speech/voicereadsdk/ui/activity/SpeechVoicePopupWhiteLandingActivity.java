/*
 * Landing page with a white download popup. onCreate shows the ad's name and text and gets the
 * download helper for this ad's id, log id and package. It registers a progress listener on the
 * helper and hands the download view's clicks to a listener class. It then requests the over page
 * by log id, and the response goes to WhiteLandingOverPageCallback. updateOverPage writes the
 * result's button text into the download label. Close goes through LandingNavigator, and onDestroy
 * unregisters the listener.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import java.util.Collections;

import app.ad.AdServiceClient;
import app.ad.action.LandingNavigator;
import app.listener.WhiteLandingClickListener;
import app.listener.WhiteLandingOverPageCallback;
import app.listener.WhitePopupDownloadListener;

/**
 * The landing page with a white popup holding the download progress; its button fetches the
 * advertised app, close leaves the ad's pages.
 */
public class SpeechVoicePopupWhiteLandingActivity extends BaseAdActivity {

    public OverPageResult overPageResult;
    public AdDownloadHelper downloadHelper;
    public View downloadProgressView;
    public TextView downloadText;
    private WhitePopupDownloadListener downloadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_white_landing);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_desc)).setText(adDetail.adContent);
        downloadProgressView = findViewById(R.id.xlx_voice_download_button);
        downloadText = findViewById(R.id.xlx_voice_tv_download);
        downloadHelper = AdDownloadHelper.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadListener = new WhitePopupDownloadListener(this);
        // Kept in a field so onDestroy removes this same listener instance from the helper.
        downloadHelper.addCallback(downloadListener);
        downloadProgressView.setOnClickListener(new WhiteLandingClickListener(this));
        // Close passes the helper and the ad detail on to LandingNavigator together with the flag
        // true.
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> LandingNavigator.handleBackClick(this, true, downloadHelper, adDetail));
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        client.api.getOverPage(client.buildRequestData(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new WhiteLandingOverPageCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the helper was obtained.
        if (downloadHelper != null) {
            downloadHelper.removeCallback(downloadListener);
        }
    }

    public void updateOverPage() {
        // Must run after overPageResult has been set.
        downloadText.setText(overPageResult.getButtonMsg());
    }
}
