package pay.novel;

import app.velrora.AdResultListener;

import util.FileUtils;

/**
 * Holds an error callback, a product id and a result callback for one purchase: the cashier's
 * reply to the order request comes in, a payable order is paid through the host wallet.
 */
public final class PurchaseCallback implements AdResultListener {

    public final AdResultListener errorCallback;
    public final String productId;
    public final AdResultListener resultCallback;

    public PurchaseCallback(AdResultListener errorCallback,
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
        // The same as the prepay's result: a payable order is paid through the host wallet.
        new PayResultDispatcher(errorCallback, productId, resultCallback).accept(data);
    }
}
