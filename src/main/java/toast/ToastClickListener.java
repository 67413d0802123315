package toast;

import android.view.View;

/**
 * Passes a click on the toast's jump area to the caller's callback, if any.
 */
public class ToastClickListener implements View.OnClickListener {
    public final ToastClickCallback callback;

    public ToastClickListener(ToastClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // With a null callback, clicking the jump area does nothing.
        if (callback != null) {
            callback.onClick();
        }
    }
}
