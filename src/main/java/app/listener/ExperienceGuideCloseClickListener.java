/*
 * Closes the experience guide page on a debounced click and reports the close event through the
 * activity.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

import app.ad.action.DebouncedClickListener;

public class ExperienceGuideCloseClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardExperienceGuideActivity activity;

    public ExperienceGuideCloseClickListener(SpeechVoiceMultipleRewardExperienceGuideActivity speechVoiceMultipleRewardExperienceGuideActivity) {
        this.activity = speechVoiceMultipleRewardExperienceGuideActivity;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        this.activity.finish();
        // The event is tracked after finish(), which only schedules the close, so the activity can
        // still handle this call.
        this.activity.trackEvent("experience_guide_close_click");
    }
}
