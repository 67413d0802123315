/*
 * Handles the experience button on the single reward page. It reports the click only for ads not
 * flagged as experience, then runs the activity's click handling and starts the experience.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import app.ad.action.DebouncedClickListener;

import app.ad.ReportClient;

public class SingleRewardClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public SingleRewardClickListener(SpeechVoiceMultipleRewardSingleActivity speechVoiceMultipleRewardSingleActivity) {
        this.activity = speechVoiceMultipleRewardSingleActivity;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        // Only ads without the experience flag report this event. The two activity calls below run
        // in both cases, click handling first.
        if (!this.activity.adData.isExperience()) {
            ReportClient.reportEvent("keepexperience_page_click");
        }
        this.activity.onExperienceClick();
        this.activity.startExperience();
    }
}
