package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.page.MultipleRewardLandingActivity;

/**
 * When the expanded reward has counted up, fades the reward hints back in.
 */
public class RewardCountEndListener extends AnimatorListenerAdapter {
    public final MultipleRewardLandingActivity page;

    public RewardCountEndListener(MultipleRewardLandingActivity page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs when the count is cancelled, because Animator calls onAnimationEnd after
        // onAnimationCancel.
        page.fadeInRewardViews();
    }
}
