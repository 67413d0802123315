/*
 * Removes the view that ToastShowRunnable last recorded in ToastHelper.pendingView from its
 * parent, then clears that record.
 */
package toast;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes the current toast view off the screen.
 */
public class ToastHideRunnable implements Runnable {
    @Override
    public void run() {
        View view = ToastHelper.pendingView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Cleared even when the view was already detached, so the next show finds no previous view
        // to remove.
        ToastHelper.pendingView = null;
    }
}
