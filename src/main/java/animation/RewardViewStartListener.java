/*
 * Makes every child of the reward view fully opaque when its animator starts.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;

public class RewardViewStartListener extends AnimatorListenerAdapter {

    public final XlxVoiceRewardView rewardView;

    public RewardViewStartListener(XlxVoiceRewardView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Resets all children, including any whose alpha a previous run left lowered, before the
        // new run moves them.
        for (int i=0;i<rewardView.getChildCount();i++)
        {
            rewardView.getChildAt(i).setAlpha(1f);
        }
    }
}
