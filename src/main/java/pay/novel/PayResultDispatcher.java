package pay.novel;

import app.velrora.AdResultListener;

import util.FileUtils;

/**
 * Holds a success callback, a product id and a fail callback for one purchase result.
 */
public final class PayResultDispatcher implements AdResultListener {

    public final AdResultListener successCallback;
    public final String productId;
    public final AdResultListener failCallback;

    public PayResultDispatcher(AdResultListener successCallback,
                               String productId,
                               AdResultListener failCallback) {
        this.successCallback = successCallback;
        this.productId = productId;
        this.failCallback = failCallback;
    }

    @Override
    public void accept(Object data) {
        // The result is handed to FileUtils.process before anything else runs.
        FileUtils.process(data);
        // 此处总会抛出 NullPointerException
        throw null;
    }
}
