package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;

import app.ad.ReportClient;
import app.listener.ExperienceGuideClickListener;
import app.listener.ExperienceGuideCloseClickListener;
import app.listener.ExperienceGuideCountDownTimer;

/**
 * The guide shown before an experience task; tapping it or its countdown running out answers the
 * caller with RESULT_GUIDE.
 */
public class SpeechVoiceMultipleRewardExperienceGuideActivity extends BaseAdActivity {

    /** Request code the guide is opened with. */
    public static final int INIT_FLAG = 273;

    /**
     * Overwritten in onCreate from the intent; an absent extra gives false.
     */
    public boolean clickEnabled = true;
    public TextView countDownText;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_experience_guide);
        // Opened from the experience it leads into the app; opened to read it only shows the way.
        clickEnabled = getIntent().getBooleanExtra("is_click_experience", false);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        // With no adDetail, the title and name keep their layout text. With one, guideTip must be
        // non-null.
        if (adDetail != null) {
            ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(adDetail.guideTip.getMainEntrance());
            ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        }
        findViewById(R.id.xlx_voice_tv_guide).setOnClickListener(new ExperienceGuideClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ExperienceGuideCloseClickListener(this));
        // Shown by itself before the experience, it goes on into the app after 5 s (the label
        // counts 5 to 1).
        if (getIntent().getBooleanExtra("is_auto_eject_layer_type", false)) {
            // The timer holds this page; onDestroy cancels it.
            countDownTimer = new ExperienceGuideCountDownTimer(this, 4999, 1000).start();
        }
    }

    public void showCountDown(int seconds) {
        // Seconds with an "s" suffix: 3 shows "3s".
        countDownText.setText(seconds + "s");
    }

    public void reportEvent(String eventId) {
        ReportClient.reportEvent(eventId);
    }

    /**
     * Reports through the same call as reportEvent; the two differ only by name.
     */
    public void trackEvent(String eventId) {
        ReportClient.reportEvent(eventId);
    }

    @Override
    public void onDestroy() {
        // Cancelled before the page goes, so no tick or finish lands on a destroyed page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
