/*
 * Gives Gson a new, empty ConcurrentSkipListMap on each call, a map kept sorted by key that
 * several threads may use.
 */
package jsonadapter;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Builds an empty concurrent navigable map.
 */
public final class NavigableMapConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;

    public NavigableMapConstructor(ConstructorConstructor owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        return new ConcurrentSkipListMap<>();
    }
}
