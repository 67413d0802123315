/*
 * Ends one item's fade-out and, for the item at index 0 only, forwards the end event to the reward
 * view's own listener.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;

public class FadeOutEndListener extends AnimatorListenerAdapter {

    public final ImageView imageView;
    public final int index;
    public final XlxVoiceRewardView rewardView;


    public FadeOutEndListener(XlxVoiceRewardView rewardView, ImageView imageView, int index) {
        this.rewardView = rewardView;
        this.imageView = imageView;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Forces full transparency even if the animation was cancelled partway.
        imageView.setAlpha(0.0f);
        // Per-item listeners share this check, so only the index-0 item notifies the outer
        // listener.
        if (index == 0) {
            if (rewardView.animatorListener != null) {
                rewardView.animatorListener.onAnimationEnd(animation);
            }
        }
    }
}
