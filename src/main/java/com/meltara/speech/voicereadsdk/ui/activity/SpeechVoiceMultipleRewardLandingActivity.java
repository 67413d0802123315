package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.page.MultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.ad.action.LandingNavigator;
import app.dialog2.BaseTipDialog;
import app.listener.ExperienceQuitClickListener2;
import app.listener.LandingClickListener;

/**
 * The landing page of a multi-reward ad: the ad's app with its reward and the steps to it
 * (download, try, collect); its button opens the advertised app's landing, back asks before
 * leaving without the reward.
 */
public class SpeechVoiceMultipleRewardLandingActivity extends MultipleRewardLandingActivity {

    public AdDownloadHelper downloadHelper;
    public TextView rewardCountView;

    /** Opens the task's landing page for the ad, as the page router does. */
    public static void start(Context context, SingleAdDetailResult adDetail, OverPageResult overPage) {
        Intent intent = new Intent(context, SpeechVoiceMultipleRewardLandingActivity.class);
        // The keys "data" and "OVER_PAGE_DATA" must match what buildAdData and openLanding read.
        intent.putExtra("data", adDetail);
        intent.putExtra("OVER_PAGE_DATA", overPage);
        context.startActivity(intent);
    }

    @Override
    public IAdData buildAdData(Intent intent) {
        // Wraps the "data" extra that start puts in.
        return new SingleAdDataProxy(intent.getParcelableExtra("data"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_landing);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        initViews();
        initData(savedInstanceState);
        downloadButton.setOnClickListener(new LandingClickListener(this));
        backIcon.setOnClickListener(new ExperienceQuitClickListener2(this));
    }

    /**
     * Keeps the first downloader; later calls never replace it.
     */
    public void prepareLanding() {
        if (downloadHelper == null) {
            downloadHelper = downloader;
        }
    }

    /**
     * Uses downloadHelper, which is null until prepareLanding has run.
     */
    public void openLanding() {
        LandingNavigator.openLanding(this, downloadHelper, getIntent().getParcelableExtra("OVER_PAGE_DATA"), adData.convertSingleAdDetail());
    }

    @Override
    public String buildButtonText(ExperienceAdvertPageInfo info) {
        // A null or empty enter tip falls back to the download label, since TextUtils.isEmpty
        // covers both.
        return TextUtils.isEmpty(info.getEnterTip()) ? getString(R.string.xlx_voice_download) : info.getEnterTip();
    }

    /** The step layout scrolls up over the introduction. */
    @Override
    public int getMaxScrollY() {
        // The bottom is in pixels relative to the parent, so it is 0 before the first layout.
        return appIntroduceLayout.getBottom();
    }

    @Override
    public int getScrollDistance() {
        // The icon's top, in pixels relative to its parent.
        return iconImage.getTop();
    }

    @Override
    public BaseTipDialog createDefaultQuitDialog() {
        return buildQuitDialog();
    }

    /** The reward the page offers, shown above its steps. */
    @Override
    public void onDownloadUrlChanged(String url) {
        rewardCountView.setText(url);
    }
}
