/*
 * Click listener that does nothing, though setting it makes the view clickable.
 */
package io;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(ThanksTailManager tailManager) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
