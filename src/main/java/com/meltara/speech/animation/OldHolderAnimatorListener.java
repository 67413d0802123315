/*
 * Does the same end handling as ChangeAnimatorListener for the outgoing view, but restores alpha
 * and translation directly instead of calling resetView. It reports the old holder's change as
 * starting when the animation starts.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Handles the old holder's change animation, reporting its end with the true flag.
 */
public class OldHolderAnimatorListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator animator;
    public final DefaultItemAnimator.ChangeInfo changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the listener stops later animations on this view's shared property animator
        // from running this cleanup again.
        viewAnimator.setListener(null);
        // Alpha 1 and zero translations return the view to its resting state before the holder is
        // reported finished.
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        animator.dispatchChangeFinished(changeInfo.oldHolder, true);
        animator.pendingChanges.remove(changeInfo.oldHolder);
        animator.dispatchFinishedWhenDone();
    }

    public OldHolderAnimatorListener(DefaultItemAnimator animator, DefaultItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator viewAnimator, View view) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchChangeStarting(changeInfo.oldHolder, true);
    }
}
