package com.meltara.speech.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a list: the same left, top, right and bottom gap around each item, plus an
 * extra gap before the first item and after the last.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int firstTop;
    public final int lastBottom;

    public SpacingDecoration(int left, int top, int right, int bottom, int firstTop, int lastBottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.firstTop = firstTop;
        this.lastBottom = lastBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position gets -1 and never gets the first-item gap.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // With 3 items, item 0 gets top + firstTop and item 2 gets bottom + lastBottom. A single
        // item gets both.
        outRect.set(left, top + (position == 0 ? firstTop : 0), right,
                bottom + (position == count - 1 ? lastBottom : 0));
    }
}
