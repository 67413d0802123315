/*
 * Starts a smooth scroll of the owner's list by dx and dy. When notifyEnd is set, it calls
 * checkEndOfBook if the last item is visible, and it does nothing when the list is null.
 */
package app.reader.view;

/**
 * 滚屏的Runnable
 *
 */
public class SmoothScrollByRunnable implements Runnable {
    public final ShiftPageViewController owner;
    public final boolean notifyEnd;
    public final int dx;
    public final int dy;

    public SmoothScrollByRunnable(ShiftPageViewController owner, int dx, int dy, boolean notifyEnd) {
        this.owner = owner;
        this.dx = dx;
        this.dy = dy;
        this.notifyEnd = notifyEnd;
    }

    @Override
    public void run() {
        if (ShiftPageViewController.getListView(owner) == null) {
            return;
        }
        // 滚屏
        ShiftPageViewController.getListView(owner).smoothScrollBy(dx, dy);
        if (notifyEnd) {
            // 最后一项可见时，通知页尾
            if (owner.isLastItemVisible(ShiftPageViewController.getListView(owner))) {
                owner.checkEndOfBook();
            }
        }
    }

}
