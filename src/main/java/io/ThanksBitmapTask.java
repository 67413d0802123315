/*
 * Snapshots the manager's tail view at its own measured height into the manager's bitmap, and does
 * nothing while there is no tail view.
 */
package io;

public class ThanksBitmapTask implements Runnable {
    public final ThanksTailManager manager;

    public ThanksBitmapTask(ThanksTailManager tailManager) {
        this.manager = tailManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (ThanksTailManager.getTailView(manager) != null) {
            ThanksTailManager.renderBitmap(manager, ThanksTailManager.getTailView(manager), ThanksTailManager.getTailView(manager).getMeasuredHeight());
        }
    }
}
