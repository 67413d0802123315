package app.velrora;

/**
 * Answers a settled pending purchase through the callback it was stored with.
 */
public class PendingPayCallback implements PayCallback {
    public final ChainHolder pending;

    public PendingPayCallback(ChainHolder pending) {
        this.pending = pending;
    }

    @Override
    public void onSuccess() {
        // Only forwards; the holder's callback must be set before the purchase settles.
        pending.payCallback.onSuccess();
    }

    @Override
    public void onError(int code) {
        pending.payCallback.onError(code);
    }
}
