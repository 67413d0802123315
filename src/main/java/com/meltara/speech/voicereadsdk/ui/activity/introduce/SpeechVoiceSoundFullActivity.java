/*
 * Extends the slogan introduce page, whose onCreate has already laid out the page and started the
 * introduction sequence. It then gets a download helper keyed by the ad's id, log id and package
 * name, registers a listener on it, and shows the download button with a click handler. It also
 * asks the ad service for this log id's over-page data, and OverPageResultCallback handles the
 * asynchronous reply. onDestroy unregisters the same listener instance from the helper.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.os.Bundle;
import android.view.View;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadButton;

import java.util.Collections;

import app.ad.AdServiceClient;
import app.dalvatec.DownloadClickListener;
import app.dalvatec.OverPageResultCallback;
import app.dalvatec.SoundFullButtonListener;

/**
 * The full-screen audio ad page: the introduction plays as on the slogan introduce page, and its
 * download button fetches the advertised app, showing the progress.
 */
public class SpeechVoiceSoundFullActivity extends SpeechVoiceSloganIntroduceActivity {

    public AdDownloadHelper downloadHelper;
    public OverPageResult overPageResult;
    public DownloadButton downloadButton;
    public AnimationCreator.AnimationDisposable buttonAnimation;
    /**
     * Kept in a field so that onDestroy can remove this exact instance from the helper.
     */
    private SoundFullButtonListener downloadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass runs first, so adDetail is set and the introduction sequence is already
        // running before any download setup.
        super.onCreate(savedInstanceState);
        downloadHelper = AdDownloadHelper.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadListener = new SoundFullButtonListener(this);
        downloadHelper.addCallback(downloadListener);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        // enqueue makes the request asynchronous, so the over-page result can arrive after
        // onCreate has returned.
        client.api.getOverPage(client.buildRequestData(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new OverPageResultCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a helper that was never assigned, for example when onCreate failed before
        // that step.
        if (downloadHelper != null) {
            downloadHelper.removeCallback(downloadListener);
        }
    }
}
