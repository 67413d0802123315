/*
 * Pop-in step. prepare makes the scaled view and the optional extra and final views visible. The
 * animator then scales scaleView back to full size, slides it to its resting position, and
 * afterwards fades in fadeView.
 */
package app.voice.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.ad.flow.AnimatorPlayable;

public class PopInAnimation extends AnimatorPlayable {
    public final View fadeView;
    public View finalView;
    public View extraView;
    public final View scaleView;

    public PopInAnimation(View scaleView, View fadeView, View extraView, View finalView) {
        this.scaleView = scaleView;
        this.fadeView = fadeView;
        this.extraView = extraView;
        this.finalView = finalView;
    }

    @Override
    public void prepare() {
        if (finalView != null) {
            finalView.setVisibility(View.VISIBLE);
        }
        if (extraView != null) {
            extraView.setVisibility(View.VISIBLE);
        }
        scaleView.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator createAnimator() {
        // Scale animates from the view's current scale to 1 over 300 ms; if it is already 1, this
        // leg changes nothing.
        Animator scaleXAnim = ObjectAnimator.ofFloat(scaleView, "scaleX", new float[]{scaleView.getScaleX(), 1.0f});
        scaleXAnim.setDuration(300L);
        Animator scaleYAnim = ObjectAnimator.ofFloat(scaleView, "scaleY", new float[]{scaleView.getScaleY(), 1.0f});
        scaleYAnim.setDuration(300L);
        // The slide starts 200 ms in and runs 800 ms, so it ends at 1000 ms, after the 300 ms
        // scale has finished.
        Animator translateAnim = ObjectAnimator.ofFloat(scaleView, "translationY", new float[]{scaleView.getTranslationY(), 0.0f});
        translateAnim.setDuration(800L);
        translateAnim.setStartDelay(200L);
        translateAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                fadeView.setVisibility(View.VISIBLE);
            }
        });
        Animator alphaAnim = ObjectAnimator.ofFloat(fadeView, "alpha", new float[]{0.0f, 1.0f});
        alphaAnim.setDuration(500L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.play(translateAnim);
        // after() waits for the slide's end, delay included, so the 500 ms fade runs from 1000 ms
        // to 1500 ms. That is the same moment the slide's listener makes fadeView visible.
        animatorSet.play(alphaAnim).after(translateAnim);
        return animatorSet;
    }
}
