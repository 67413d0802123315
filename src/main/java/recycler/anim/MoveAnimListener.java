/*
 * Reports one item move to its DefaultItemAnimator owner. Start dispatches move-starting. End
 * unregisters the listener, dispatches move-finished, removes the holder from moveAnimations and
 * calls dispatchFinishedWhenDone. A cancel snaps the view's translation back, and the end callback
 * that follows it does the bookkeeping.
 */
package recycler.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.animation.DefaultItemAnimator;

public class MoveAnimListener extends AnimatorListenerAdapter {


    public final DefaultItemAnimator owner;
    public final RecyclerView.ViewHolder viewHolder;
    /**
     * A nonzero value makes a cancel reset translationX; zero leaves that axis untouched.
     */
    public final int fromX;
    public final View itemView;
    public final int fromY;
    public final ViewPropertyAnimator animator;

    public MoveAnimListener(DefaultItemAnimator owner, RecyclerView.ViewHolder viewHolder, int fromX, View itemView, int fromY, ViewPropertyAnimator animator) {

        this.owner = owner;
        this.viewHolder = viewHolder;
        this.fromX = fromX;
        this.itemView = itemView;
        this.fromY = fromY;
        this.animator = animator;
    }


    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchMoveStarting(viewHolder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only axes with a nonzero offset are reset; e.g. fromX 0 and fromY 40 clears translationY
        // only.
        if (fromX != 0) itemView.setTranslationX(0);
        if (fromY != 0) itemView.setTranslationY(0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared before the bookkeeping because the view's animator is reused for later
        // animations.
        this.animator.setListener(null);
        owner.dispatchMoveFinished(viewHolder);
        owner.moveAnimations.remove(viewHolder);
        owner.dispatchFinishedWhenDone();
    }
}
