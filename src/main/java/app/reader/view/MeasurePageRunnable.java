package app.reader.view;

/** Once the list is laid out, takes its height as the height of a page. */
public class MeasurePageRunnable implements Runnable {
    public final ShiftPageViewController controller;

    public MeasurePageRunnable(ShiftPageViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // If the list or the settings are not set yet, this is skipped and the height stays
        // unchanged.
        if (controller.listView != null && controller.pageSettings != null) {
            controller.pageSettings.height = controller.listView.getHeight();
        }
    }
}
