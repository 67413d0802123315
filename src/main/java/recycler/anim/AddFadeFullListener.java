/*
 * Listener for one add animation owned by a DefaultItemAnimator. On start it dispatches
 * add-starting to the owner. On end it unregisters itself, dispatches add-finished, drops the
 * holder from the owner's addAnimations and calls dispatchFinishedWhenDone. On cancel it has the
 * owner reset the item view. The pause, repeat and resume overrides only forward to the adapter.
 */
package recycler.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.animation.DefaultItemAnimator;

public class AddFadeFullListener extends AnimatorListenerAdapter {


    public final DefaultItemAnimator owner;
    public final View itemView;
    public final ViewPropertyAnimator animator;

    public final RecyclerView.ViewHolder viewHolder;

    public AddFadeFullListener(DefaultItemAnimator owner, View itemView, ViewPropertyAnimator animator, RecyclerView.ViewHolder viewHolder) {

        this.owner = owner;
        this.itemView = itemView;
        this.animator = animator;
        this.viewHolder = viewHolder;
    }


    @Override
    public void onAnimationStart(Animator animator) {

        super.onAnimationStart(animator);

        owner.dispatchAddStarting(viewHolder);

        owner.getClass();


    }

    @Override
    public void onAnimationEnd(Animator animator) {

        super.onAnimationEnd(animator);

        // The view's ViewPropertyAnimator is reused for its later animations, so the listener is
        // cleared first; otherwise these callbacks would fire again for them.
        this.animator.setListener(null);

        this.owner.dispatchAddFinished(viewHolder);


        // Removal comes before dispatchFinishedWhenDone, so that call already sees the list
        // without this holder.
        owner.addAnimations.remove(viewHolder);

        owner.dispatchFinishedWhenDone();

        owner.getClass();


    }

    @Override
    public void onAnimationPause(Animator animator) {

        super.onAnimationPause(animator);

        owner.getClass();


    }

    @Override
    public void onAnimationRepeat(Animator animator) {

        super.onAnimationRepeat(animator);
        owner.getClass();


    }

    @Override
    public void onAnimationResume(Animator animator) {

        super.onAnimationResume(animator);
        owner.getClass();


    }


    @Override
    public void onAnimationCancel(Animator animator) {

        super.onAnimationCancel(animator);

        // A cancel is followed by onAnimationEnd, so this only restores the view; the bookkeeping
        // still happens there.
        owner. resetView(itemView);

        owner.getClass();


    }
}
