/*
 * Fades two views from transparent to opaque together as an AnimatorPlayable step. prepare does
 * nothing, and the views are made visible only when the set actually starts, so they stay hidden
 * until the sequence reaches this step.
 */
package app.voice.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.ad.flow.AnimatorPlayable;

public class FadeInAnimation extends AnimatorPlayable {
    public View firstView;
    public View secondView;

    public FadeInAnimation(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void prepare() {
    }

    @Override
    public Animator createAnimator() {
        Animator alphaAnim1 = ObjectAnimator.ofFloat(firstView, "alpha", new float[]{0.0f, 1.0f});
        alphaAnim1.setDuration(500L);
        Animator alphaAnim2 = ObjectAnimator.ofFloat(secondView, "alpha", new float[]{0.0f, 1.0f});
        alphaAnim2.setDuration(500L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both 500 ms fades run in parallel, so the whole set ends after 500 ms.
        animatorSet.play(alphaAnim1).with(alphaAnim2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                FadeInAnimation.this.firstView.setVisibility(View.VISIBLE);
                // secondView may be absent, so only it is null-checked; firstView must be set
                // before the animator starts.
                if (FadeInAnimation.this.secondView != null) {
                    FadeInAnimation.this.secondView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        return animatorSet;
    }
}
