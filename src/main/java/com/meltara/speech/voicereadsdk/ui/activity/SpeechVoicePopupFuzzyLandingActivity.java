/*
 * Landing page with a blurred backdrop and a download popup. onCreate shows the ad's name and
 * text, gets the download helper for this ad's id, log id and package, and registers a button
 * callback on it. It also builds a 600 ms scale pulse on the button and requests the over page by
 * log id, with the response going to LandingOverPageCallback2. showOverPage copies overPageResult
 * into landingInfo and puts its button text on the button. Close goes through LandingNavigator,
 * and onDestroy removes the callback added here.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadButton;

import java.util.Collections;

import app.ad.AdServiceClient;
import app.ad.action.LandingNavigator;
import app.listener.LandingButtonCallback;
import app.listener.LandingOverPageCallback2;
import app.listener.PopupFuzzyLandingClickListener;

/**
 * The landing page with a blurred backdrop and a popup holding the download button, which pulses
 * until the download starts; close leaves the ad's pages.
 */
public class SpeechVoicePopupFuzzyLandingActivity extends BaseAdActivity {

    public OverPageResult overPageResult;
    /**
     * Holds the download helper, not page info; close and onDestroy both use it.
     */
    public AdDownloadHelper advertPageInfo;
    public OverPageResult landingInfo;
    public DownloadButton downloadButton;
    public AnimationCreator.AnimationDisposable buttonAnimation;
    private LandingButtonCallback landingButtonCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_fuzzy_landing);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_desc)).setText(adDetail.adContent);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        advertPageInfo = AdDownloadHelper.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        landingButtonCallback = new LandingButtonCallback(this);
        // The callback is kept in a field so onDestroy can remove exactly this instance.
        advertPageInfo.addCallback(landingButtonCallback);
        downloadButton.setOnClickListener(new PopupFuzzyLandingClickListener(this));
        // Scales between 1 and 1.05 over 600 ms; the returned handle is kept so the pulse can be
        // stopped later.
        buttonAnimation = AnimationCreator.createScaleAnimation(downloadButton, 600, 1f, 1.05f);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> LandingNavigator.handleBackClick(this, true, advertPageInfo, adDetail));
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        client.api.getOverPage(client.buildRequestData(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new LandingOverPageCallback2(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the helper was obtained.
        if (advertPageInfo != null) {
            advertPageInfo.removeCallback(landingButtonCallback);
        }
    }

    /** Shows the landing data that arrived. */
    public void showOverPage() {
        // Needs overPageResult set first; its button text replaces the button's label.
        landingInfo = overPageResult;
        downloadButton.setText(overPageResult.getButtonMsg());
    }
}
