/*
 * Extends the live video view with an ad card (icon, name, description and download button) and
 * ties the button to an AdDownloadHelper task for the current ad. setData stores the ad detail and
 * over-page result and registers the page as a listener on that task. Attaching to the window adds
 * the listener again and detaching removes it. showOverPage fills the card, and the progress and
 * pause callbacks redraw the button. A click reports a download start only for a first download,
 * then opens the landing flow.
 */
package com.meltara.speech.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.page.LiveVideoActivityBase;
import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;

import widget.ButtonProgressHelper;

import app.ad.action.ImageLoaderHelper;
import app.ad.action.LandingNavigator;
import app.ad.action.CountDownTimer2;
import app.ad.action.DebouncedClickListener;

import app.ad.AdServiceClient;

public abstract class AdPageBase extends LiveVideoView implements AdDownloadHelper.AppDownloadListener {

    public TextView adNameView;
    public TextView adDescView;
    public TextView downloadView;
    public ImageView adIconView;

    /**
     * Null until setData runs; onDownloadClicked and the attach and detach hooks skip their work
     * while it is null.
     */
    public AdDownloadHelper downloadTask;

    public AdPageBase(LiveVideoActivityBase context, IVideoPlayer mediaPlayer, CountDownTimer2 rewardRuleTimer) {
        super(context, mediaPlayer, rewardRuleTimer);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        adDescView = findViewById(R.id.xlx_voice_tv_ad_desc);
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        downloadView = findViewById(R.id.xlx_voice_tv_download);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        downloadView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onDownloadClicked();
            }
        });
    }

    /**
     * The start report is sent only when the app is not installed and the task has no download
     * record; the landing navigation runs in every case once a task exists.
     */
    public void onDownloadClicked() {
        if (downloadTask == null) return;
        if (!downloadTask.isAppInstalled() && !downloadTask.hasDownloadRecord()) {
            AdServiceClient.AdServiceClientHolder.INSTANCE.adDownloadStart(this.adDetail.logId, getNickname());
        }
        LandingNavigator.openLandingWithOptions(context, downloadTask, overPageResult, adDetail, false, true, "landing_download_click");
    }

    @Override
    public void showOverPage(OverPageResult dataResult) {
        super.showOverPage(dataResult);

        // 广告图片
        ImageLoaderHelper.getImageLoader().loadImage(context, dataResult.getAppIcon(), adIconView);

        // 广告名
        adNameView.setText(dataResult.getAppName());

        // 广告描述
        adDescView.setText(dataResult.getAdIntroduce());

        // 按钮
        downloadView.setText(dataResult.getAppButton());

    }

    @Override
    public void initEmojiPanel() {
        super.initEmojiPanel();
    }

    @Override
    public void setData(SingleAdDetailResult adDetail, OverPageResult overPageResult) {
        this.adDetail = adDetail;
        this.overPageResult = overPageResult;

        // A page given data again stops listening to the task of its earlier data.
        if (downloadTask != null) {
            downloadTask.removeCallback(this);
        }
        // The old registration is removed above before this reference is replaced, so the page is
        // never left listening to two tasks at once.
        downloadTask = AdDownloadHelper.getInstance(context, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadTask.addCallback(this);
    }

    /**
     * The page listens to its task while it is on the window: the list attaching it back (without
     * new data) adds it again once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The contains check stops a second registration when setData already added the page
        // before it was attached.
        if (downloadTask != null && !downloadTask.callbacks.contains(this)) {
            downloadTask.addCallback(this);
        }
    }

    /**
     * Detached by the list or with its closing screen, the page stops listening to its task.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloadTask != null) {
            downloadTask.removeCallback(this);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Progress is shown both as the button's fill and as its label, so 42 becomes "42%".
        // onDownloadPaused later resets the fill and puts the button text back.
        ButtonProgressHelper.setProgress(downloadView, progress);
        downloadView.setText(progress + "%");
    }

    @Override
    public void onDownloadInstalled(String packageName) {

    }

    @Override
    public void onDownloadComplete(){

    }

    @Override
    public void onDownloadPaused() {
        // Falls back to the ad detail's downloadTipsText when no over-page result has been set
        // yet.
        ButtonProgressHelper.reset(downloadView);
        // 按钮展示下载
        downloadView.setText(
                overPageResult != null ? overPageResult.getAppButton() : adDetail.downloadTipsText);
    }
}
