package views;

import android.view.View;

/**
 * Posted to a freshly built view: asks for a new layout pass once the view is attached.
 */
public class ViewPostRunnable implements Runnable {
    public final View view;

    public ViewPostRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Runs from the view's queue, so the request reaches the view once it is attached.
        view.requestLayout();
    }
}
