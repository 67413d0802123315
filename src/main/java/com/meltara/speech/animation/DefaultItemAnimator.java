/*
 * Animates a RecyclerView's item changes in two phases. The animate* calls only cancel any running
 * view animation, set each view's starting alpha or offset, and queue the holder.
 * runPendingAnimations then starts everything in the queues with staggered delays: removals start
 * at once, moves and changes wait out the remove duration, and additions wait for that plus the
 * longer of the move and change durations. Each started holder is copied into a public running
 * list, and isRunning checks all eight lists. endAnimation and endAnimations cancel the views'
 * animations, snap queued views back with resetView and report them finished.
 */
package com.meltara.speech.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import recycler.anim.AddFadeListener;
import recycler.anim.MoveAnimListener;
import recycler.anim.RemoveFadeListener;

/**
 * The voice SDK's list item animator: removed items fade out, then moved and changed items slide
 * and cross-fade, then added items fade in. The listeners report each end back here.
 */
public class DefaultItemAnimator extends SimpleItemAnimator {

    /** An item that moved from one place to another. */
    static class MoveInfo {
        /**
         * Start and end layout positions in pixels; fromX and fromY already include any
         * translation the view had when the move was queued.
         */
        final RecyclerView.ViewHolder holder;
        final int fromX;
        final int fromY;
        final int toX;
        final int toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /** An item whose holder is replaced: the old one fades out where the new one fades in. */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        /**
         * Unlike in MoveInfo, the from values are kept as passed in, without the old view's
         * translation, and animateChangeImpl slides the old view by toX - fromX and toY - fromY.
         */
        int fromX;
        int fromY;
        int toX;
        int toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Holders queued by the animate* calls and not yet started; runPendingAnimations drains all
     * four and clears them.
     */
    private final List<RecyclerView.ViewHolder> queuedRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> queuedAdditions = new ArrayList<>();
    private final List<MoveInfo> queuedMoves = new ArrayList<>();
    private final List<ChangeInfo> queuedChanges = new ArrayList<>();

    /**
     * Holders whose animation has been started; this class only adds to these lists, and isRunning
     * stays true while any of them has an entry.
     */
    public final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    /** Holders of running change animations. */
    public final List<RecyclerView.ViewHolder> pendingChanges = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Cancelling first stops an earlier fade or slide on a reused view, and the fade then runs
        // from whatever alpha the view has now.
        holder.itemView.animate().cancel();
        queuedRemovals.add(holder);
        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        // Starting at alpha 0 keeps the new item hidden through the remove and move phases until
        // its delayed fade up to 1.
        holder.itemView.setAlpha(0);
        queuedAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation makes a move that interrupts another move start from
        // where the view is on screen. Example: fromX 100 with translationX 20 gives 120, so toX
        // 200 gives dx 80.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        view.animate().cancel();
        int dx = toX - fromX;
        int dy = toY - fromY;
        // With nothing to slide, the move is reported finished at once, and false tells
        // RecyclerView no animation is pending.
        if (dx == 0 && dy == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is already laid out at its target, so an offset of -dx puts it back at its
        // start, and the animation later slides the translation to 0. With dx 80 the view starts
        // at translationX -80.
        view.setTranslationX(-dx);
        view.setTranslationY(-dy);
        queuedMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // When one holder stands for both states, the change is handled as a plain move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // The old view's offset and alpha are read before its animation is cancelled; the alpha is
        // set back on it afterwards.
        float tx = oldHolder.itemView.getTranslationX();
        float ty = oldHolder.itemView.getTranslationY();
        float alpha = oldHolder.itemView.getAlpha();
        oldHolder.itemView.animate().cancel();
        if (newHolder != null) {
            newHolder.itemView.animate().cancel();
            // The new view starts at the old view's spot, less the old view's offset, and later
            // slides to 0 while fading in from 0. Example: fromX 0, toX 50 and tx 10 give
            // translationX -40.
            newHolder.itemView.setTranslationX(-(int) (toX - fromX - tx));
            newHolder.itemView.setTranslationY(-(int) (toY - fromY - ty));
            newHolder.itemView.setAlpha(0);
        }
        oldHolder.itemView.setAlpha(alpha);
        queuedChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !queuedRemovals.isEmpty();
        boolean moves = !queuedMoves.isEmpty();
        boolean changes = !queuedChanges.isEmpty();
        boolean additions = !queuedAdditions.isEmpty();
        // With nothing queued, no animation, listener or delay is set up.
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : queuedRemovals) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            // The holder is recorded as running before its fade starts, so isRunning is already
            // true while it plays.
            removeAnimations.add(holder);
            animation.setDuration(getRemoveDuration()).alpha(0)
                    .setListener(new RemoveFadeListener(this, holder, animation, view)).start();
        }
        queuedRemovals.clear();
        // Moves and changes begin once the removals have had their full fade time; the delay is 0
        // when nothing is removed.
        long moveDelay = removals ? getRemoveDuration() : 0;
        for (MoveInfo move : queuedMoves) {
            View view = move.holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            moveAnimations.add(move.holder);
            animation.translationX(0).translationY(0).setStartDelay(moveDelay).setDuration(getMoveDuration())
                    .setListener(new MoveAnimListener(this, move.holder, move.toX - move.fromX, view, move.toY - move.fromY, animation)).start();
        }
        queuedMoves.clear();
        for (ChangeInfo change : queuedChanges) {
            animateChangeImpl(change, moveDelay);
        }
        queuedChanges.clear();
        // Additions wait for removals and then for the longer of the move and change phases.
        // Example: with remove 120 ms, move 250 ms and change 250 ms, and some removals and moves
        // queued, the delay is 120 + 250 = 370 ms.
        long addDelay = moveDelay + (moves || changes ? Math.max(getMoveDuration(), getChangeDuration()) : 0);
        for (RecyclerView.ViewHolder holder : queuedAdditions) {
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            addAnimations.add(holder);
            animation.alpha(1).setStartDelay(addDelay).setDuration(getAddDuration())
                    .setListener(new AddFadeListener(this, holder, view, animation)).start();
        }
        queuedAdditions.clear();
    }

    /**
     * A change runs as two animations with the same delay and change duration. The old view slides
     * by the move distance while fading to 0. The new view, if there is one, slides from its
     * offset to 0 while fading to 1. Both holders go into pendingChanges.
     */
    private void animateChangeImpl(ChangeInfo change, long delay) {
        View oldView = change.oldHolder.itemView;
        ViewPropertyAnimator oldAnimation = oldView.animate();
        pendingChanges.add(change.oldHolder);
        oldAnimation.setStartDelay(delay).setDuration(getChangeDuration())
                .translationX(change.toX - change.fromX).translationY(change.toY - change.fromY).alpha(0)
                .setListener(new ChangeAnimatorListener(this, change, oldAnimation, oldView)).start();
        if (change.newHolder != null) {
            View newView = change.newHolder.itemView;
            ViewPropertyAnimator newAnimation = newView.animate();
            pendingChanges.add(change.newHolder);
            newAnimation.setStartDelay(delay).translationX(0).translationY(0).setDuration(getChangeDuration()).alpha(1)
                    .setListener(new NewHolderAnimatorListener(this, newAnimation, newView, change)).start();
        }
    }

    /** Puts a view back to rest: opaque and in place. */
    public void resetView(View view) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // The view's animation is cancelled in every case; only the queues that still hold the
        // holder lead to a reset and a finished report below.
        holder.itemView.animate().cancel();
        if (queuedRemovals.remove(holder)) {
            resetView(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (queuedAdditions.remove(holder)) {
            resetView(holder.itemView);
            dispatchAddFinished(holder);
        }
        // The loop walks backwards so that removing an entry does not shift entries not yet
        // checked.
        for (int i = queuedMoves.size() - 1; i >= 0; i--) {
            if (queuedMoves.get(i).holder == holder) {
                queuedMoves.remove(i);
                resetView(holder.itemView);
                dispatchMoveFinished(holder);
            }
        }
        for (int i = queuedChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = queuedChanges.get(i);
            if (change.oldHolder == holder || change.newHolder == holder) {
                queuedChanges.remove(i);
                resetView(holder.itemView);
                // The flag tells RecyclerView whether the finished holder was the old one of the
                // change.
                dispatchChangeFinished(holder, change.oldHolder == holder);
            }
        }
        // The end of all animations is reported only if nothing else is queued or running.
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        return !queuedRemovals.isEmpty() || !queuedAdditions.isEmpty() || !queuedMoves.isEmpty() || !queuedChanges.isEmpty()
                || !removeAnimations.isEmpty() || !addAnimations.isEmpty() || !moveAnimations.isEmpty() || !pendingChanges.isEmpty();
    }

    @Override
    public void endAnimations() {
        // Every holder, queued or running, is gathered so that each view's animation is cancelled
        // before the queues are reported.
        List<RecyclerView.ViewHolder> holders = new ArrayList<>(queuedRemovals);
        holders.addAll(queuedAdditions);
        for (MoveInfo move : queuedMoves) {
            holders.add(move.holder);
        }
        for (ChangeInfo change : queuedChanges) {
            holders.add(change.oldHolder);
            if (change.newHolder != null) {
                holders.add(change.newHolder);
            }
        }
        holders.addAll(removeAnimations);
        holders.addAll(addAnimations);
        holders.addAll(moveAnimations);
        holders.addAll(pendingChanges);
        for (RecyclerView.ViewHolder holder : holders) {
            holder.itemView.animate().cancel();
        }
        // Only queued items are reset and reported here, kind by kind, and each queue is cleared
        // after its loop.
        for (RecyclerView.ViewHolder holder : queuedRemovals) {
            resetView(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        queuedRemovals.clear();
        for (RecyclerView.ViewHolder holder : queuedAdditions) {
            resetView(holder.itemView);
            dispatchAddFinished(holder);
        }
        queuedAdditions.clear();
        for (MoveInfo move : queuedMoves) {
            resetView(move.holder.itemView);
            dispatchMoveFinished(move.holder);
        }
        queuedMoves.clear();
        for (ChangeInfo change : queuedChanges) {
            resetView(change.oldHolder.itemView);
            dispatchChangeFinished(change.oldHolder, true);
            if (change.newHolder != null) {
                resetView(change.newHolder.itemView);
                dispatchChangeFinished(change.newHolder, false);
            }
        }
        queuedChanges.clear();
        // This is sent unconditionally, without checking isRunning.
        dispatchAnimationsFinished();
    }

    /** Tells the list that all animations are over once none is left. */
    public void dispatchFinishedWhenDone() {
        // Calling this after every finished animation means the list hears about the end just
        // once, when the last one ends.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
