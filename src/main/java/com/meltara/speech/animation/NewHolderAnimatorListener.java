/*
 * Handles the incoming view of a change animation. It reports the new holder's change as starting
 * when the animation starts. When the animation ends, it detaches itself, resets the view, reports
 * the change finished, removes the holder from pending changes and asks the animator to check
 * whether all work is done.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class NewHolderAnimatorListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator animator;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;
    public final DefaultItemAnimator.ChangeInfo changeInfo;

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        viewAnimator.setListener(null);
        animator.resetView(view);
        // The false flag marks the new holder, while the old-holder listeners pass true for the
        // same change record.
        animator.dispatchChangeFinished(changeInfo.newHolder, false);
        // This removal comes before dispatchFinishedWhenDone, so that call already sees this
        // holder gone from the pending changes.
        animator.pendingChanges.remove(changeInfo.newHolder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationPause(Animator animation) {
        super.onAnimationPause(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationResume(Animator animation) {
        super.onAnimationResume(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animator.dispatchChangeStarting(changeInfo.newHolder, false);
    }

    public NewHolderAnimatorListener(DefaultItemAnimator animator, ViewPropertyAnimator viewAnimator, View view, DefaultItemAnimator.ChangeInfo changeInfo) {
        this.animator = animator;
        this.viewAnimator = viewAnimator;
        this.view = view;
        this.changeInfo = changeInfo;
    }
}
