/*
 * Finishes the old holder's side of a change animation: when it ends, the listener detaches
 * itself, resets the view, reports the old holder's change as finished, removes the holder from
 * pending changes and asks the animator to check whether all work is done.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ChangeAnimatorListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator animator;
    public final DefaultItemAnimator.ChangeInfo changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        animator.dispatchChangeStarting(changeInfo.oldHolder, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Detaching first stops this listener from firing again for later animations run through
        // the same view's property animator.
        viewAnimator.setListener(null);
        animator.resetView(view);
        // The true flag marks the old holder, while NewHolderAnimatorListener passes false for the
        // new holder of the same change.
        animator.dispatchChangeFinished(changeInfo.oldHolder, true);
        // This removal comes before dispatchFinishedWhenDone, so that call no longer counts this
        // holder as pending.
        animator.pendingChanges.remove(changeInfo.oldHolder);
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
    }

    public ChangeAnimatorListener(DefaultItemAnimator animator, DefaultItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator viewAnimator, View view) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }
}
