/*
 * Detaches a ToastCustom's toast view and overlay view from its window manager and clears both
 * fields, so running it again finds nothing to remove.
 */
package app.toast;

import android.view.View;

import com.baidu.android.ext.widget.toast.ToastCustom;

public class ToastViewRemover implements Runnable {

    public final ToastCustom toast;

    public ToastViewRemover(final ToastCustom toast) {
        this.toast = toast;
    }

    public void run() {
        View toastView = toast.toastView;
        if (null != toastView) {
            // Only a view still attached to a parent is passed to removeView; the field is cleared
            // either way.
            if (null != toastView.getParent()) {
                toast.windowManager.removeView(toast.toastView);
            }
            toast.toastView = null;
        }
        View overlayView = toast.overlayView;
        if (null != overlayView) {
            if (null != overlayView.getParent()) {
                toast.windowManager.removeView(toast.overlayView);
            }
            toast.overlayView = null;
        }
    }
}
