package app.reader.view;

/** Redraws the shift list's pages on the UI thread. */
public class RefreshPagesRunnable implements Runnable {
    public final ShiftPageViewController controller;

    public RefreshPagesRunnable(ShiftPageViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // No adapter yet means there is nothing to redraw.
        if (controller.adapter != null) {
            controller.adapter.notifyDataSetChanged();
        }
    }
}
