/*
 * Opens the multiple-reward landing on each click, always preparing it first. There is no
 * debounce, so repeated taps repeat both calls.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

/**
 * 落地页点击监听
 */
public class LandingClickListener implements View.OnClickListener {
    public final SpeechVoiceMultipleRewardLandingActivity activity;
    public LandingClickListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.prepareLanding();
        activity.openLanding();
    }
}
