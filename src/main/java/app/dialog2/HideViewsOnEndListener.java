/*
 * Closes the guide mask when the indicator animator finishes. It hides the mask, its button and
 * its tip, then cancels the dots animator it was given, which repeats without end.
 */
package app.dialog2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

//引导结束之后隐藏文案
public class HideViewsOnEndListener extends AnimatorListenerAdapter {

    public final ExperienceGuideDialog dialog;
    public final Animator animator;

    public HideViewsOnEndListener(ExperienceGuideDialog dialog, Animator dynamicDotsAnim) {
        this.dialog = dialog;
        this.animator = dynamicDotsAnim;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        dialog.maskView.setVisibility(View.GONE);
        dialog.maskButton.setVisibility(View.GONE);
        dialog.maskTip.setVisibility(View.GONE);
        animator.cancel();
    }
}
