/*
 * When the animator it listens to ends, shows the landing page's download button and starts the
 * guide animation.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.page.MultipleRewardLandingActivity;

public class RewardLandingAnimationListener extends AnimatorListenerAdapter {
    public final MultipleRewardLandingActivity activity;

    public RewardLandingAnimationListener(MultipleRewardLandingActivity multipleRewardLandingActivity) {
        this.activity = multipleRewardLandingActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The button is made visible before the guide starts, and because onAnimationEnd also
        // fires after a cancel, both steps still happen then.
        this.activity.setDownloadButtonVisible(true);
        this.activity.startGuideAnimation();
    }
}
