/*
 * Extends the platform popup window to record the offsets from the last four-argument
 * showAsDropDown or showAtLocation call. getOffsetX and getOffsetY return those offsets, and both
 * are 0 until one of these calls runs.
 */
package com.baidu.searchbox.novel.common.ui.bdview.bases;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The platform popup window that also keeps the x and y offsets it was last shown with.
 */
public class PopupWindow extends android.widget.PopupWindow {
    private int offsetX;
    private int offsetY;

    public PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public PopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Each call overwrites the offsets from the previous one, so the getters always report the
        // latest of these two calls.
        offsetX = xoff;
        offsetY = yoff;
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        offsetX = x;
        offsetY = y;
        super.showAtLocation(parent, gravity, x, y);
    }

    /** Told when the window is dismissed. */
    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        // Adapts DismissListener to the platform OnDismissListener through a method reference;
        // passing null clears the dismiss listener.
        setOnDismissListener(listener == null ? null : listener::onDismiss);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
