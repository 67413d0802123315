package toast;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a toast view that is off screen back into the root view; nothing happens without a view or
 * when it is already shown.
 */
public class ToastPostRunnable implements Runnable {
    public final View rootView;
    public final View toastView;

    public ToastPostRunnable(View rootView, View toastView) {
        this.rootView = rootView;
        this.toastView = toastView;
    }

    @Override
    public void run() {
        // An attached view is skipped, because adding a view that has a parent throws
        // IllegalStateException.
        if (toastView != null && toastView.getParent() == null && rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(toastView);
        }
    }
}
