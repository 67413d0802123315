/*
 * When the entry animation ends, fades the card and button views of the reward enter screen in to
 * full opacity over 300 ms each.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class EnterAnimationEndListener  extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;
    public EnterAnimationEndListener(SpeechVoiceMultipleRewardSingleEnterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Each animate() call starts on its own, so the two fades run at the same time.
        activity.cardView.animate().alpha(1f).setDuration(300).start();
        activity.buttonView.animate().alpha(1f).setDuration(300).start();

    }

}
