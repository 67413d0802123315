/*
 * Fail listener that passes a failed ad load to the wrapped ApiCallback's onFailure; the handler
 * argument is not kept.
 */
package app.velrora;

import novel.util2.ApiCallback;

public class DialogAdCloseListener implements AdFailListener {
    public final ApiCallback callback;

    public DialogAdCloseListener(FreeAdDialogHandler handler, ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleFailure() {
        callback.onFailure();
    }
}
