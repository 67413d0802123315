/*
 * Reports one item removal to its DefaultItemAnimator owner. Start dispatches remove-starting. End
 * unregisters the listener, has the owner reset the item view, dispatches remove-finished, drops
 * the holder from removeAnimations and calls dispatchFinishedWhenDone. The pause, repeat, resume
 * and cancel overrides only forward to the adapter, so a cancelled removal is cleaned up by the
 * end callback that follows the cancel.
 */
package recycler.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.animation.DefaultItemAnimator;

public class RemoveFadeFullListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator owner;
    public final ViewPropertyAnimator animator;
    public final View itemView;
    public final RecyclerView.ViewHolder viewHolder;

    public RemoveFadeFullListener(DefaultItemAnimator owner, ViewPropertyAnimator animator, View itemView, RecyclerView.ViewHolder viewHolder) {

        this.owner = owner;
        this.animator = animator;
        this.itemView = itemView;
        this.viewHolder = viewHolder;
    }


    @Override
    public void onAnimationStart(Animator animator) {

        super.onAnimationStart(animator);

        this.owner.dispatchRemoveStarting(viewHolder);

        this.owner.getClass();


    }

    @Override
    public void onAnimationEnd(Animator animator) {

        super.onAnimationEnd(animator);

        // The view's ViewPropertyAnimator is reused, so the listener is detached before anything
        // else to stop it firing for later animations.
        this.animator.setListener(null);

        // The view is reset before remove-finished is dispatched, so the owner and later users of
        // the holder get the view back in its normal state.
        this.owner.resetView(itemView);

        this.owner.dispatchRemoveFinished(viewHolder);

        // Taken out of removeAnimations before dispatchFinishedWhenDone, so that call sees the
        // list without this holder.
        this.owner.removeAnimations.remove(viewHolder);

        this.owner.dispatchFinishedWhenDone();

        this.owner.getClass();


    }

    @Override
    public void onAnimationPause(Animator animator) {

        super.onAnimationPause(animator);

        this.owner.getClass();


    }

    @Override
    public void onAnimationRepeat(Animator animator) {

        super.onAnimationRepeat(animator);

        this.owner.getClass();


    }

    @Override
    public void onAnimationResume(Animator animator) {

        super.onAnimationResume(animator);
        this.owner.getClass();


    }


    @Override
    public void onAnimationCancel(Animator animator) {

        super.onAnimationCancel(animator);
        this.owner.getClass();


    }
}
