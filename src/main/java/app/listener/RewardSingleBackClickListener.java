/*
 * Handles a click on the back button of the multiple reward single screen. It reports a quit event
 * named by whether the reward is an experience one, then runs the activity's normal back handling.
 */
package app.listener;

import android.view.View;

import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class RewardSingleBackClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public RewardSingleBackClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDebouncedClick(View v) {
        // Experience rewards report "experience_quit_click"; all others report
        // "keepexperience_quit_click".
        ReportClient.reportEvent(activity.rewardInfo.isExperience() ? "experience_quit_click" : "keepexperience_quit_click");
        activity.onBackPressed();
    }

}
