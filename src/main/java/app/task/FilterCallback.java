/*
 * A callback that can also accept or reject a result through accept.
 */
package app.task;

public interface FilterCallback extends Callback {
    boolean accept(Object result);
}
