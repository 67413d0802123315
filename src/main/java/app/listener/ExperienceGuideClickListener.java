/*
 * On a debounced tap, reports the guide click, sets result code 274 for the launching screen and
 * closes the guide, but only while the activity has clicks enabled.
 */
package app.listener;

import android.view.View;

import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

public class ExperienceGuideClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardExperienceGuideActivity activity;

    public ExperienceGuideClickListener(SpeechVoiceMultipleRewardExperienceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // Taps before clickEnabled is set are ignored, with no report and no result.
        if (activity.clickEnabled) {
            activity.reportEvent("experience_guide_click");
            activity.setResult(274);
            activity.finish();
        }
    }

}
