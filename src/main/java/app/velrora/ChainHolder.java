package app.velrora;

/**
 * A free-ad purchase waiting for the pay page: the callback to answer once it is settled.
 */
public class ChainHolder {
    public final BuyCallback payCallback;

    /**
     * The callback is final, so a holder always answers the one it was made with.
     */
    public ChainHolder(BuyCallback payCallback) {
        this.payCallback = payCallback;
    }
}
