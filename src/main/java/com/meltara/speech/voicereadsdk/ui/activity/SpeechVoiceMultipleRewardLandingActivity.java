package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.download.AdDownloadHelper;

import app.ad.action.LandingNavigator;

/**
 * The landing page of a multi-reward ad: its button opens the advertised app's landing.
 */
public class SpeechVoiceMultipleRewardLandingActivity extends AdPlaceholderActivity {

    public AdDownloadHelper downloadHelper;

    public void prepareLanding() {
        if (downloadHelper == null && adDetail != null) {
            downloadHelper = AdDownloadHelper.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        }
    }

    public void openLanding() {
        LandingNavigator.openLanding(this, downloadHelper, overPage, adDetail);
    }
}
