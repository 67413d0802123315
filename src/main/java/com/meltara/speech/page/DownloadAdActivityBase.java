/*
 * Adds an app-download flow to a live video ad page, using the inherited adDetail and
 * overPageResult. It fills the icon, name, description and button text from the end-page result
 * and opens the landing page on a debounced tap of the button. It shows download progress on that
 * same button. The activity registers itself with the download helper in initPlayer and
 * unregisters in onDestroy, so initPlayer must run before any click or download event.
 */
package com.meltara.speech.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import java.util.HashMap;

import widget.ButtonProgressHelper;

import app.ad.AdServiceClient;
import app.ad.action.DebouncedClickListener;
import app.ad.action.ImageLoaderHelper;
import app.ad.action.LandingNavigator;

import api.callback.DefaultHttpCallback;

// 下载类广告的直播视频页面基类
public abstract class DownloadAdActivityBase extends LiveVideoActivity implements AdDownloadHelper.AppDownloadListener {
    public ImageView iconView;
    public TextView descView;
    public TextView nameView;
    public TextView downloadButton;
    public AdDownloadHelper downloadManager;

    @Override
    public void initPlayer() {
        super.initPlayer();
        // The helper is looked up from the ad detail's ad id, log id and package name, so adDetail
        // must already be set when the player is initialised.
        downloadManager = AdDownloadHelper.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        // Registering this activity is what routes progress and pause events into
        // onDownloadProgress and onDownloadPaused.
        downloadManager.addCallback(this);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        iconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        descView = findViewById(R.id.xlx_voice_tv_ad_desc);
        nameView = findViewById(R.id.xlx_voice_tv_ad_name);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
    }

    @Override
    public void bindOverPage(OverPageResult overPageResult) {
        super.bindOverPage(overPageResult);
        // 下载类型广告的素材
        String iconUrl = overPageResult.getAppIcon();
        ImageLoaderHelper.getImageLoader().loadImage(this, iconUrl, iconView);
        nameView.setText(overPageResult.getAppName());
        descView.setText(overPageResult.getAdIntroduce());
        downloadButton.setText(overPageResult.getAppButton());
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // 点击下载按钮
        downloadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                DownloadAdActivityBase.this.onDownloadClick();
            }
        });
    }

    public void onDownloadClick() {
        // 未安装且没有下载记录时上报
        if (!downloadManager.isAppInstalled() && !downloadManager.hasDownloadRecord()) {
            AdServiceClient client = AdServiceClient.Holder.INSTANCE;
            String logId = adDetail.logId;
            AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
            // A missing ad slot sends an empty nickname instead of failing the report.
            String nickname = adSlot != null ? adSlot.getNickname() : "";
            HashMap params = new HashMap<>();
            params.put("logId", logId);
            params.put("nickname", nickname);
            // The report is enqueued asynchronously with a default callback, so the landing page
            // below opens without waiting for it.
            client.api.reportAppPackage(client.buildRequestData(params)).enqueue(new DefaultHttpCallback());
        }
        // Runs on every tap, whether or not the report was sent. The two flags and the event name
        // are passed through unchanged.
        LandingNavigator.openLandingWithOptions(this, downloadManager, overPageResult, adDetail, false, true, "landing_download_click");
    }

    @Override
    public void onDownloadProgress(int progress) {
        ButtonProgressHelper.setProgress(downloadButton, progress);
        // Example: progress 42 fills the button to that level and shows "42%".
        downloadButton.setText(progress + "%");
    }

    @Override
    public void onDownloadPaused() {
        ButtonProgressHelper.reset(downloadButton);
        // Restores the normal label, falling back to the ad detail's download tip text when no
        // end-page result was passed in.
        downloadButton.setText(overPageResult != null ? overPageResult.getAppButton() : adDetail.downloadTipsText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops download events from reaching this activity after it is destroyed.
        downloadManager.removeCallback(this);
    }

    /**
     * No-op; the button is driven by onDownloadProgress and onDownloadPaused.
     */
    @Override
    public void onDownloadInstalled(String packageName) {
    }

    /**
     * Left empty, like onDownloadInstalled; the button keeps whatever the last progress or pause
     * event set.
     */
    @Override
    public void onDownloadComplete() {
    }
}
