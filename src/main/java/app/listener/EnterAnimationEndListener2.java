/*
 * Marks the entry page's enter animation as done through the activity's static setter once the
 * animator ends.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class EnterAnimationEndListener2 extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public EnterAnimationEndListener2(SpeechVoiceMultipleRewardSingleEnterActivity speechVoiceMultipleRewardSingleEnterActivity) {
        this.activity = speechVoiceMultipleRewardSingleEnterActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // For an Animator, onAnimationEnd also fires after a cancel, so a cancelled enter
        // animation still sets this flag.
        SpeechVoiceMultipleRewardSingleEnterActivity.setEnterAnimationDone(this.activity, true);
    }
}
