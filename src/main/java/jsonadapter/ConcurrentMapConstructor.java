/*
 * Gives Gson a new, empty ConcurrentHashMap on each construct call, for Gson to fill; no two calls
 * share one map.
 */
package jsonadapter;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds an empty concurrent map.
 */
public final class ConcurrentMapConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;

    public ConcurrentMapConstructor(ConstructorConstructor owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }
}
