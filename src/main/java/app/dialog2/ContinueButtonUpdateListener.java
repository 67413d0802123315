/*
 * Rewrites the guide dialog's confirm button on each animation frame, putting the animator's
 * current value in place of ${duration} in the page's continue-button text.
 */
package app.dialog2;

import android.animation.ValueAnimator;

//继续看广告按钮倒计时
public class ContinueButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog dialog;

    public ContinueButtonUpdateListener(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dialog.confirmButton.setText(dialog.pageInfo.getExperienceGuide().getContinueButton().replace("${duration}", String.valueOf(animation.getAnimatedValue())));
    }
}
