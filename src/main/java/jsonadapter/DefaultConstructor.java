/*
 * Creates each instance by calling the held no-argument constructor through reflection, and turns
 * each reflection failure into Gson's JsonIOException.
 */
package jsonadapter;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds an object through the type's own no-argument constructor.
 */
public final class DefaultConstructor<T> implements ObjectConstructor<T> {
    public final ConstructorConstructor owner;
    public final Constructor<? super T> constructor;

    public DefaultConstructor(ConstructorConstructor owner, Constructor<? super T> constructor) {
        this.owner = owner;
        this.constructor = constructor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T construct() {
        try {
            // The constructor is typed Constructor<? super T>, so its result is cast to T
            // unchecked.
            return (T) constructor.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new JsonIOException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the constructor arrives wrapped; its target exception
            // becomes the cause, so the real failure shows.
            throw new JsonIOException("Failed to invoke " + constructor + " with no args", e.getTargetException());
        }
    }
}
