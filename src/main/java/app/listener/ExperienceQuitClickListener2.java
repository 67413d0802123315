/*
 * Handles the quit button on the multiple-reward landing page. A debounced click reports an
 * experience_quit_click event and then runs the activity's back handling.
 */
package app.listener;

import android.view.View;

import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

/**
 * 退出体验页面
 */
public class ExperienceQuitClickListener2 extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public ExperienceQuitClickListener2(SpeechVoiceMultipleRewardLandingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        ReportClient.reportEvent("experience_quit_click");
        // Going through onBackPressed reuses the activity's back logic instead of finishing it
        // directly.
        activity.onBackPressed();
    }
}
