// Stands in for the host app's wallet, which pays a cashier order: it refuses every order and
// answers the empty result by which the wallet reports a failure, so nothing is paid.
package host;

import app.velrora.AdResultListener;

public final class HostWallet {
    private HostWallet() {
    }

    /** Pays the order (the cashier's order JSON); the callback gets the pay result, empty when unpaid. */
    public static void pay(String order, AdResultListener callback) {
        callback.accept("");
    }
}
