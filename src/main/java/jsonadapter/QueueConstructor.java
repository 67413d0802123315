/*
 * Gives Gson a new, empty ArrayDeque for each queue it reads; an ArrayDeque refuses null elements.
 */
package jsonadapter;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;

/**
 * Builds an empty queue.
 */
public final class QueueConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;

    public QueueConstructor(ConstructorConstructor owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        return new ArrayDeque<>();
    }
}
