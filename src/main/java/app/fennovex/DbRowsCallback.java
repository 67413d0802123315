package app.fennovex;

import app.database.CallbackResult;
import app.database.DbCallback;

/**
 * A DbCallback that hears the outcome: a done write reports CallbackResult.of(1).
 */
public abstract class DbRowsCallback implements DbCallback {
    /**
     * Receives the outcome of the write; the no-argument onResult forwards here.
     */
    public abstract void onResult(CallbackResult result);

    /**
     * A plain completion is reported as exactly one row done.
     */
    @Override
    public void onResult() {
        onResult(CallbackResult.of(1));
    }
}
