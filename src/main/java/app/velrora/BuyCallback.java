package app.velrora;

/**
 * Passes the free-ad purchase result of a manager's request on to the caller's callback.
 */
public class BuyCallback implements PayCallback {
    public final VelroRaManager manager;
    public final PayCallback callback;

    public BuyCallback(VelroRaManager manager, PayCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Both results are passed on unchanged, the error code as given. With a null callback they
        // are dropped.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int code) {
        if (callback != null) {
            callback.onError(code);
        }
    }
}
