/*
 * Handles the owner's bookkeeping for one add animation. Start dispatches add-starting. End
 * unregisters the listener, dispatches add-finished, removes the holder from addAnimations and
 * calls dispatchFinishedWhenDone.
 */
package recycler.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.animation.DefaultItemAnimator;

public class AddFadeListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator owner;
    public final RecyclerView.ViewHolder viewHolder;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public AddFadeListener(
            DefaultItemAnimator owner,
            RecyclerView.ViewHolder viewHolder,
            View itemView,
            ViewPropertyAnimator animator) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.itemView = itemView;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchAddStarting(viewHolder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Restores full opacity so an interrupted add does not leave the item partly transparent;
        // onAnimationEnd still runs after a cancel and does the bookkeeping.
        itemView.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared first because the view's ViewPropertyAnimator is reused, and a leftover listener
        // would fire for later animations.
        this.animator.setListener(null);
        owner.dispatchAddFinished(viewHolder);
        owner.addAnimations.remove(viewHolder);
        owner.dispatchFinishedWhenDone();
    }
}
