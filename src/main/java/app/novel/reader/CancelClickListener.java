/*
 * On click, removes pending what=1 messages from the overlay's timeout handler, then calls
 * onCancel. Both steps run only when a cancel listener is set, so queued message 1 is not
 * delivered after the cancel.
 */
package app.novel.reader;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final LoadingOverlay controller;

    public CancelClickListener(LoadingOverlay loadingOverlay) {
        this.controller = loadingOverlay;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.controller.cancelListener != null) {
            this.controller.timeoutHandler.removeMessages(1);
            this.controller.cancelListener.onCancel();
        }
    }
}
