package com.meltara.speech.recycler;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a pager list from being swiped: moves are taken by the list itself, taps still reach the
 * items.
 */
public class PagerItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Claiming every move gives the gesture to this listener's empty onTouchEvent, so it is
        // swallowed. A gesture that never moves is never claimed, so taps still reach the items.
        return e.getActionMasked() == MotionEvent.ACTION_MOVE;
    }
}
