/*
 * Result callback for tasks, covering success, error, cancellation and a finish signal.
 */
package app.task;

public interface Callback {
    void onFinished();

    void onSuccess(Object result);

    void onError(Throwable ex, boolean isOnCallback);

    void onCancelled(sjm.xuitls.common.Callback.CancelledException cancelledException);
}
