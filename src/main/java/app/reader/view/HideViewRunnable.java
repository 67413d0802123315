/*
 * Runnable that hides the owner controller's parent view by setting it to GONE, and does nothing
 * when there is no parent view.
 */
package app.reader.view;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final ShiftPageViewController owner;
    public HideViewRunnable(ShiftPageViewController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ShiftPageViewController.getParentView(owner) != null) {
            ShiftPageViewController.getParentView(owner).setVisibility(View.GONE);
        }
    }
}
