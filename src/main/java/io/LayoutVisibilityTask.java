/*
 * Runs after the tail layer has been laid out and checks whether the thanks view fits. If it does
 * not fit, it drops the view, the bitmap and the layer's children and hides the layer. If it fits,
 * the layer is shown only when showThanks is set and cleared is true, and a bitmap render is then
 * scheduled.
 */
package io;

import android.view.View;
import android.widget.RelativeLayout;

public class LayoutVisibilityTask implements Runnable {
    public final ThanksViewAttachTask task;
    public final RelativeLayout layout;

    public LayoutVisibilityTask(ThanksViewAttachTask task, RelativeLayout relativeLayout) {
        this.task = task;
        this.layout = relativeLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i;
        if (!ThanksTailManager.exceedsHeight(task.manager, task.pageOffset, layout.getHeight())) {
            ThanksTailManager.setTailView(task.manager, null);
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
            ThanksTailManager.setBitmap(task.manager, null);
            return;
        }
        RelativeLayout relativeLayout = layout;
        if (task.showThanks && ThanksTailManager.isCleared(task.manager)) {
            i = 0;
        } else {
            // 0 and 8 are the values of View.VISIBLE and View.GONE.
            i = 8;
        }
        relativeLayout.setVisibility(i);
        task.manager.scheduleRender(0);
    }
}
