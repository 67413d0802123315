/*
 * A callback that can also map a result to another object through transform.
 */
package app.task;

public interface TransformCallback extends Callback {
    Object transform(Object result);
}
