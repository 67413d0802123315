/*
 * Abstract drag callback: subclasses must supply vertical clamping, the enable check, and
 * position-change and release handling. Edge lock, edge touch, child ordering, horizontal clamp
 * and horizontal range have defaults.
 */
package swipe;

import android.view.View;

public abstract class DragCallback {
    public abstract int clampViewPositionVertical(View view, int top, int dy);

    public abstract boolean isDragEnabled();

    public abstract void onViewPositionChanged(View view, int left, int top, int dx, int dy);

    public abstract void onViewReleased(View view, float xvel, float yvel);

    public boolean onEdgeLock(int edgeFlags) {
        return false;
    }

    public void onEdgeTouched(int edgeFlags, int pointerId) {
    }

    public int getOrderedChildIndex(int index) {
        return index;
    }

    /**
     * By default the horizontal position is clamped to 0, and the horizontal drag range is 0.
     */
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return 0;
    }

    public int getViewHorizontalDragRange(View child) {
        return 0;
    }
}
