/*
 * Lays out its children in one horizontal row, evenly spaced, with the first child flush left and
 * the last flush right. Each child is centred vertically.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BackgroundMenuLayout extends FrameLayout {
    public BackgroundMenuLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public BackgroundMenuLayout(Context context) {
        this(context, null, 0);
    }

    public BackgroundMenuLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        View childAt = getChildAt(0);
        if (childAt == null) {
            return;
        }
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        // This is the step between left edges: the width left over after one child, split over the
        // gaps between children. For example, width 600, child width 120 and five children give
        // (600-120)/4 = 120, so the left edges fall at 0, 120, 240, 360 and 480.
        int step = (((right - left) - measuredWidth) / (childCount - 1));
        for (int i = 0; i < childCount; i++) {
            // Each child is placed with the first child's measured size, not its own.
            getChildAt(i).layout(i * step, (getHeight() - measuredHeight) / 2, (i * step) + measuredWidth, (getHeight() + measuredHeight) / 2);
        }
    }
}
