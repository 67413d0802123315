/*
 * Delivers the loading overlay's timeout. Message 1, sent by LoadingOverlay.showInternal, triggers
 * the overlay's cancel callback. The weak reference lets the overlay be collected while a message
 * is pending, and the message is then ignored.
 */
package app.novel.reader;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 *  for loading layout
 */
public class TimeoutHandler extends Handler {
    public WeakReference ownerRef;

    public TimeoutHandler(LoadingOverlay overlay) {
        this.ownerRef = new WeakReference(overlay);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (ownerRef == null) {
            return;
        }
        LoadingOverlay overlay = (LoadingOverlay) ownerRef.get();
        if (overlay == null) {
            return;
        }
        // Only the cancel callback runs on this path; unlike LoadingOverlay.cancel, the panel is
        // not hidden here.
        if (msg.what == 1) {
            // Clears any other queued timeouts so the callback fires once.
            overlay.timeoutHandler.removeMessages(1);

            if (overlay.cancelListener != null) {
                overlay.cancelListener.onCancel();
            }
        }
    }
}
