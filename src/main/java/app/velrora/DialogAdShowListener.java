/*
 * Success listener that casts the loaded result to AdItem and passes it to the wrapped
 * ApiCallback's onSuccess; the handler argument is not kept.
 */
package app.velrora;

import ad.model2.AdItem;
import novel.util2.ApiCallback;

public class DialogAdShowListener implements AdResultListener {
    public final ApiCallback callback;

    public DialogAdShowListener(FreeAdDialogHandler handler, ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object adItem) {
        AdItem item = (AdItem) adItem;
        callback.onSuccess(item);
    }
}
