package app.dialog2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;

/**
 * Works like GuideAnimationEndListener: when an animation it is attached to ends, it calls the
 * guide dialog's dismissListener, if set, with the dialog and its confirm button id.
 */
public class RewardAnimationEndListener extends AnimatorListenerAdapter {
    public final ExperienceGuideDialog guideDialog;

    public RewardAnimationEndListener(ExperienceGuideDialog experienceGuideDialog) {
        this.guideDialog = experienceGuideDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        DialogInterface.OnClickListener dismissListener = guideDialog.dismissListener;
        if (dismissListener != null) {
            dismissListener.onClick(guideDialog, guideDialog.confirmButton.getId());
        }
    }
}
