/*
 * Runs when the view's bounce ends and chains a reveal of the container: it fades in over 500 ms,
 * then each child in turn pulses from scale 1 to 1.2 and back over 1000 ms, and the end of the
 * whole set reaches the presenter through StopOnEndListener.
 */
package app.voice.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

public class BounceAnimListener extends AnimatorListenerAdapter {

    public final AudioPlayPresenter owner;

    public BounceAnimListener(AudioPlayPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.container.setVisibility(View.VISIBLE);
        // Shown and shifted down by a fixed dimension before the fade starts from alpha 0.
        owner.container.setTranslationY(owner.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));
        AnimatorSet scaleAnimSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(owner.container, "alpha", 0f, 1f);
        objectAnimator.setDuration(500);
        animators.add(objectAnimator);
        for (int i = 0; i < owner.container.getChildCount(); i++) {
            View itemView = owner.container.getChildAt(i);
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 1.2f, 1.0f);
            scaleAnim.setDuration(1000);
            scaleAnim.addUpdateListener(new ScaleUpdateListener(owner, itemView));
            animators.add(scaleAnim);
        }
        // Sequential play: three children give 500 + 3 × 1000 = 3500 ms; none gives only the 500
        // ms fade.
        scaleAnimSet.playSequentially(animators);
        scaleAnimSet.addListener(new StopOnEndListener(owner));
        scaleAnimSet.start();
        // Stored on the owner so pause, resume and stop2 act on this set rather than the finished
        // bounce.
        owner.animator = scaleAnimSet;
    }
}
