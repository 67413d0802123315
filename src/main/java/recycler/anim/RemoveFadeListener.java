/*
 * Reports one removal to its DefaultItemAnimator owner. Start dispatches remove-starting. End
 * unregisters the listener, restores the view's opacity, dispatches remove-finished, removes the
 * holder from removeAnimations and calls dispatchFinishedWhenDone. There is no cancel override; a
 * cancel still reaches onAnimationEnd.
 */
package recycler.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.animation.DefaultItemAnimator;

public class RemoveFadeListener extends AnimatorListenerAdapter {

    public final ViewPropertyAnimator animator;
    public final RecyclerView.ViewHolder viewHolder;
    public final View itemView;
    public final DefaultItemAnimator owner;

    public RemoveFadeListener(
            DefaultItemAnimator owner,
            RecyclerView.ViewHolder viewHolder,
            ViewPropertyAnimator animator,
            View itemView) {

        this.owner = owner;
        this.viewHolder = viewHolder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchRemoveStarting(viewHolder);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this. animator.setListener(null);
        // Alpha returns to 1 before the finish is dispatched, because a RecyclerView can reuse a
        // removed item's view, which would otherwise stay faded.
        itemView.setAlpha(1);
        owner. dispatchRemoveFinished(viewHolder);
        owner. removeAnimations.remove(viewHolder);
        owner. dispatchFinishedWhenDone();
    }
}
