/*
 * Shows the interactive strategy video activity's tip view as soon as the attached animation
 * starts, so the tip appears together with the animation rather than after it.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;

/**
 * 动画开始时显示提示控件
 */
public class InteractiveVideoStartListener extends AnimatorListenerAdapter {
    public final InteractiveStrategyVideoActivity activity;

    public InteractiveVideoStartListener(InteractiveStrategyVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.tipView.setVisibility(View.VISIBLE);
    }
}
