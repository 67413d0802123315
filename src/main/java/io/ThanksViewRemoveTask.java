/*
 * On the UI thread, empties the tail layer, clears tailView so the next attach inflates it again,
 * and hides the layer; the bitmap is left unchanged.
 */
package io;

import android.view.View;
import android.widget.RelativeLayout;

public class ThanksViewRemoveTask implements Runnable {
    public final ThanksTailManager manager;
    public final RelativeLayout layout;

    public ThanksViewRemoveTask(ThanksTailManager tailManager, RelativeLayout relativeLayout) {
        this.manager = tailManager;
        this.layout = relativeLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        layout.removeAllViews();
        ThanksTailManager.setTailView(manager, null);
        layout.setVisibility(View.GONE);
    }
}
