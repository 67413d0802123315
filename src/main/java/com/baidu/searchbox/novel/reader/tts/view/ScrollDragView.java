/*
 * Coordinates touch handling with the parent: before each touch event goes through normal
 * NestedScrollView dispatch, it updates the parent's disallow-intercept flag from the current
 * vertical scroll offset.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class ScrollDragView extends NestedScrollView {

    public ScrollDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollDragView(Context context) {
        this(context, null);
    }

    public ScrollDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent may intercept touches only while this view is scrolled to the top.
        boolean disAllow;
        // At offset 0 the flag is cleared; at any other offset, such as 120 px after scrolling
        // down, the parent is kept from taking the gesture.
        if (getScrollY() == 0) {
            disAllow = false;
        } else {
            disAllow = true;
        }
        // This runs on every event, so the setting follows the scroll offset as it changes during
        // a gesture.
        getParent().requestDisallowInterceptTouchEvent(disAllow);
        return super.dispatchTouchEvent(ev);
    }
}
