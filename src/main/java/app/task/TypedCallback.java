/*
 * A callback that exposes the reflective Type its result should be loaded as.
 */
package app.task;

import java.lang.reflect.Type;

public interface TypedCallback extends Callback {
    Type getLoadType();
}
