/*
 * Removes a Runnable posted to a Handler while holding it only weakly, so cancel does nothing once
 * the Runnable has been garbage collected.
 */
package app.util.cancel;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class HandlerCanceller implements Cancelable {
    public final Handler handler;
    /**
     * The weak reference does not keep the Runnable alive; if nothing else holds it, it may be
     * gone by the time cancel runs.
     */
    public final WeakReference<Runnable> runnableRef;

    public HandlerCanceller(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnableRef = new WeakReference<>(runnable);
    }

    @Override
    public void cancel() {
        Runnable runnable = runnableRef.get();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
