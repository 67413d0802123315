/*
 * A task that can be cancelled and asked whether it was cancelled.
 */
package app.task;

public interface Cancelable {
    void cancel();

    boolean isCancelled();
}
