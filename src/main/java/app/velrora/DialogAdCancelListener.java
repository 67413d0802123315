/*
 * Fail listener that forwards an ad load failure to the wrapped ApiCallback's onFailure; the
 * handler argument is not stored.
 */
package app.velrora;

import novel.util2.ApiCallback;

public class DialogAdCancelListener implements AdFailListener {
    public final ApiCallback callback;

    public DialogAdCancelListener(FreeAdDialogHandler handler, ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleFailure() {
        callback.onFailure();
    }
}
