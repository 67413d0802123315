/*
 * Places its children left to right and starts a new row when the next child would pass the right
 * padding edge. onMeasure and onLayout apply the same wrap rule, so the measured height matches
 * the rows that are placed. The static onGroupClick forwards a chip's click and group to the
 * listener set by setOnGroupClickListener and does nothing when none is set.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.novel.bean.BookListBundle;

/**
 * Lays the shelf group chips out in rows, wrapping to a new row when one is full; a tap on a chip
 * goes to the group listener with its group.
 */
public class NovelGroupFlowLayout extends ViewGroup {
    public interface OnGroupClickListener {
        void onGroupClick(View view, BookListBundle group);
    }

    private OnGroupClickListener groupClickListener;

    public NovelGroupFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onGroupClick(NovelGroupFlowLayout layout, View view, BookListBundle group) {
        if (layout.groupClickListener != null) {
            layout.groupClickListener.onGroupClick(view, group);
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.groupClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width left for children inside the horizontal padding; each row is as tall
        // as its tallest child.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check puts a child wider than the row on a row of its own instead of
            // leaving an empty row first. Example: with maxWidth 300 and widths 120, 120, 120, the
            // rows are 120+120 and 120, so the height is the two row heights plus the padding.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the size given by the spec; only the height is resolved against its
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // This is the same wrap test as in onMeasure, counted from the left padding.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
