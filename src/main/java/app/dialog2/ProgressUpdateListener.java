/*
 * Drives the continue-button countdown of an ExperienceGuideDialog. Each animator frame stores the
 * int value as surplusSeconds and passes it to updateTaskProgress.
 */
package app.dialog2;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    public final ExperienceGuideDialog experienceGuideDialog;
    public ProgressUpdateListener(ExperienceGuideDialog experienceGuideDialog) {
        this.experienceGuideDialog = experienceGuideDialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 进度变化时记录剩余秒数并刷新继续按钮
        experienceGuideDialog.surplusSeconds = (int) animation.getAnimatedValue();
        // The cast needs an int animator such as ofInt; a float animator would throw
        // ClassCastException.
        experienceGuideDialog.updateTaskProgress(experienceGuideDialog.pageInfo.getExperienceGuide().getContinueButton(), experienceGuideDialog.surplusSeconds);
    }
};
