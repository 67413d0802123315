/*
 * Task page for a single multi-reward experience ad, built on ExperienceAdActivity. buildAdData
 * wraps the intent's "data" parcelable and keeps that same wrapper in rewardInfo as well as
 * returning it. onCreate fills the name, hands the download button and close to listener classes
 * and starts the downloader. The description arrives with the page info given to applyPageInfo,
 * which also feeds the quit tip. Download progress is written onto the button as a percentage.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.page.ExperienceAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import app.listener.RewardSingleBackClickListener;
import app.listener.SingleRewardClickListener;

/**
 * The task page of a single multi-reward experience ad: the user starts the experience, and quitting
 * asks to keep going.
 */
public class SpeechVoiceMultipleRewardSingleActivity extends ExperienceAdActivity {

    /** The same ad as adData, read for its experience state. */
    public IAdData rewardInfo;
    public boolean experienceClicked;
    public TextView downloadButton;

    @Override
    public IAdData buildAdData(Intent intent) {
        // Called by the base class with the starting intent; rewardInfo and the returned value are
        // one object.
        rewardInfo = new SingleAdDataProxy(intent.getParcelableExtra("data"));
        return rewardInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_single);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adData.getAdName());
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        downloadButton.setOnClickListener(new SingleRewardClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new RewardSingleBackClickListener(this));
        // Runs after downloadButton is assigned, because onDownloadProgress writes to that field.
        initDownloader();
    }

    @Override
    public void applyPageInfo(ExperienceAdvertPageInfo pageInfo) {
        super.applyPageInfo(pageInfo);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_desc)).setText(pageInfo.getAdIntroduce());
    }

    public String getQuitTip() {
        // Null until page info has arrived, so callers must cope with no tip.
        return pageInfo != null ? pageInfo.getGiveUpQuitTip() : null;
    }

    public void onExperienceClick() {
        // Only records the click; startExperience is what reports the download click.
        experienceClicked = true;
    }

    public void startExperience() {
        recordDownloadClick();
    }

    @Override
    public void onDownloadProgress(int progress) {
        // A progress of 42 shows as "42%".
        downloadButton.setText(progress + "%");
    }
}
