/*
 * Reports any failure to the wrapped listener as an empty-string result; the listener is called
 * without a null check.
 */
package pay.novel;

import app.velrora.AdFailListener;
import app.velrora.AdResultListener;

public final class PurchaseErrorCallback implements AdFailListener {

    public final AdResultListener resultCallback;

    public PurchaseErrorCallback(AdResultListener resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void handleFailure() {
        resultCallback.accept("");
    }
}
