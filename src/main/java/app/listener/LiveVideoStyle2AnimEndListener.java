/*
 * After the animation ends, writes the activity's times value into timesText as an "x" label; for
 * example, times 3 gives "x3 ". The label therefore changes only once the animation is over.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;

/**
 * 动画结束后刷新倍数文本
 */
public class LiveVideoStyle2AnimEndListener extends AnimatorListenerAdapter {
    public final SpeechVoiceLiveVideoStyle2Activity activity;

    public LiveVideoStyle2AnimEndListener(SpeechVoiceLiveVideoStyle2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.timesText.setText("x" + activity.times + " ");
    }
}
