package pay.novel;

import android.text.TextUtils;

import app.velrora.AdResultListener;
import host.HostWallet;
import host.framework.runtime.core.AppRuntime;

import util.FileUtils;

/**
 * Holds an error callback, a product id and a result callback for one purchase: the cashier's
 * reply to the order request comes in, a payable order is paid through the host wallet.
 */
public final class PayResultDispatcher implements AdResultListener {

    public final AdResultListener errorCallback;
    public final String productId;
    public final AdResultListener resultCallback;

    public PayResultDispatcher(AdResultListener errorCallback,
                               String productId,
                               AdResultListener resultCallback) {
        this.errorCallback = errorCallback;
        this.productId = productId;
        this.resultCallback = resultCallback;
    }

    @Override
    public void accept(Object data) {
        // The result is handed to FileUtils.process before anything else runs.
        FileUtils.process(data);
        // The rest runs on the UI thread, where the wallet pays and the callbacks show their
        // results. Only a payable order goes to the host wallet, and only a paid wallet result (a
        // non-empty one) reaches the result callback; anything else is reported as an empty result.
        AppRuntime.runOnUiThread(() -> {
            String order = data instanceof PayOrderBase ? ((PayOrderBase) data).getPayableOrder() : null;
            if (order == null) {
                errorCallback.accept("");
                return;
            }
            HostWallet.pay(order, result -> {
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    resultCallback.accept(result.toString());
                } else {
                    errorCallback.accept("");
                }
            });
        });
    }
}
