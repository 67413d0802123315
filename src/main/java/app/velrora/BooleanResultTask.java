package app.velrora;

/**
 * Tells the callback whether a free ad is waiting to be claimed.
 */
public class BooleanResultTask implements Runnable {
    public final VelroRaManager manager;
    public final ResultCallback callback;

    public BooleanResultTask(VelroRaManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            // pendingAd is read when the task runs, not when it is built.
            callback.onResult(manager.pendingAd != null);
        }
    }
}
