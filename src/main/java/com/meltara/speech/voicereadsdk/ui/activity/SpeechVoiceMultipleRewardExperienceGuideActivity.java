package com.meltara.speech.voicereadsdk.ui.activity;

import android.widget.TextView;

import app.ad.ReportClient;

/**
 * The guide shown before an experience task; tapping it or its countdown running out answers the
 * caller with RESULT_GUIDE.
 */
public class SpeechVoiceMultipleRewardExperienceGuideActivity extends AdPlaceholderActivity {

    /** Request code the guide is opened with. */
    public static final int INIT_FLAG = 273;

    public boolean clickEnabled = true;
    public TextView countDownText;

    public void showCountDown(int seconds) {
        countDownText.setText(seconds + "s");
    }

    public void reportEvent(String eventId) {
        ReportClient.reportEvent(eventId);
    }

    public void trackEvent(String eventId) {
        ReportClient.reportEvent(eventId);
    }
}
