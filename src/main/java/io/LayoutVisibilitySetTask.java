/*
 * Posted by DelayedLayoutVisibilityTask onto the layout's own queue, it applies the computed
 * choice, making the layout VISIBLE or GONE.
 */
package io;

import android.view.View;
import android.widget.RelativeLayout;

public class LayoutVisibilitySetTask implements Runnable {
    public final RelativeLayout layout;
    public final boolean visible;

    public LayoutVisibilitySetTask(DelayedLayoutVisibilityTask task, RelativeLayout layout, boolean visible) {
        this.layout = layout;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.layout.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
