/*
 * Success listener that casts the result to AdItem and hands it to the wrapped ApiCallback's
 * onSuccess; the handler argument is not stored.
 */
package app.velrora;

import ad.model2.AdItem;
import novel.util2.ApiCallback;

public class DialogAdSuccessListener implements AdResultListener {
    public final ApiCallback callback;

    public DialogAdSuccessListener(FreeAdDialogHandler handler, ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object adItem) {
        AdItem item = (AdItem) adItem;
        callback.onSuccess(item);
    }
}
