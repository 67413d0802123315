package jsonadapter;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;

/**
 * Builds an empty map for keys that are not strings, keeping insertion order.
 */
public final class MapConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;

    public MapConstructor(ConstructorConstructor owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        // A new map on every call. Null keys are accepted here.
        return new LinkedHashMap<>();
    }
}
