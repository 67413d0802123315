/*
 * Long-click listener that does nothing and returns false, so the long click is not reported as
 * consumed.
 */
package io;

import android.view.View;

public class NoOpLongClickListener implements View.OnLongClickListener {

    public NoOpLongClickListener(ThanksTailManager tailManager) {
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        return false;
    }
}
