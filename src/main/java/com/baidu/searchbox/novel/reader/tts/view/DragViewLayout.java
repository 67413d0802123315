/*
 * Lets the user drag a panel down with a ViewDragHelper. Intercept and touch events both go to the
 * helper. The callback stops the child above topMinValue, reports each move as an offset from
 * restTop, and on release either tells the listener to close or settles the child back at restTop.
 * computeScroll keeps that settle animation running. restTop is 0 until prepare's posted runnable
 * reads the first child's laid-out top.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Holds a panel that the user drags down to close. Released past a third of its height the
 * panel closes; otherwise it settles back.
 */
public class DragViewLayout extends FrameLayout {

    public interface OnCloseListener {
        void onDragOffsetChanged(int top);

        void onClose(int top, boolean isTouchClose);

        boolean isDragEnabled();
    }

    public final ViewDragHelper dragHelper;
    public OnCloseListener closeListener;
    public int topMinValue;
    /**
     * The panel's resting top, from which drag offsets and the close threshold are measured.
     */
    public int restTop;

    public DragViewLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // With no listener, any child may be dragged.
                return closeListener == null || closeListener.isDragEnabled();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Only an upper limit is set: with topMinValue 0 the panel cannot be dragged above
                // the layout's top. The default horizontal clamp keeps the left edge at 0.
                return Math.max(top, topMinValue);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero vertical range lets the helper capture vertical drags when
                // intercepting.
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                if (closeListener != null) {
                    closeListener.onDragOffsetChanged(top - restTop);
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Example: height 900 and restTop 100. Released at top 420, the offset is 320 >
                // 300 and the panel closes; at 390 it is 290 and settles. The listener handles the
                // close, since this code does not move the panel then. With no listener, the panel
                // always settles.
                if (child.getTop() - restTop > child.getHeight() / 3 && closeListener != null) {
                    closeListener.onClose(child.getTop(), true);
                } else {
                    // Starts the settle animation, which computeScroll advances frame by frame.
                    dragHelper.settleCapturedViewAt(child.getLeft(), restTop);
                    invalidate();
                }
            }
        });
    }

    public void setTopMinValue(int value) {
        topMinValue = value;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /** Records the panel's resting top once the layout is attached. */
    public void prepare() {
        // Posting defers the read until after the current layout pass, so getTop returns the
        // laid-out position.
        post(() -> restTop = getChildCount() > 0 ? getChildAt(0).getTop() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // Requests another frame while the settle is still moving the panel.
            postInvalidateOnAnimation();
        }
    }
}
