package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import app.ad.action.LandingNavigator;

/**
 * The task page of a single multi-reward experience ad: the user starts the experience, and quitting
 * asks to keep going.
 */
public class SpeechVoiceMultipleRewardSingleActivity extends AdPlaceholderActivity {

    public IAdData adData;
    /** The same ad as adData, read for its experience state. */
    public IAdData rewardInfo;
    public ExperienceAdvertPageInfo pageInfo;
    public boolean experienceClicked;

    public String getQuitTip() {
        return pageInfo != null ? pageInfo.getGiveUpQuitTip() : null;
    }

    public void onExperienceClick() {
        experienceClicked = true;
    }

    public void startExperience() {
        LandingNavigator.openLanding(this, null, overPage, adData.convertSingleAdDetail());
    }
}
