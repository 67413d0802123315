/*
 * Gives Gson a new, empty TreeMap on each call; no comparator is given, so keys must be
 * comparable.
 */
package jsonadapter;

import com.google.gson.internal.ObjectConstructor;

import java.util.TreeMap;

/**
 * Builds an empty sorted map.
 */
public final class SortedMapConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;

    public SortedMapConstructor(ConstructorConstructor owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        return new TreeMap<>();
    }
}
