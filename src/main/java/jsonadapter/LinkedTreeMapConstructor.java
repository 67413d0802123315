/*
 * Gives Gson a new, empty LinkedTreeMap, Gson's own map that keeps insertion order, on each
 * construct call.
 */
package jsonadapter;

import com.google.gson.internal.ObjectConstructor;

import com.google.gson.internal.LinkedTreeMap;

/**
 * Builds an empty string-keyed map that keeps insertion order.
 */
public final class LinkedTreeMapConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;

    public LinkedTreeMapConstructor(ConstructorConstructor owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        return new LinkedTreeMap<>();
    }
}
