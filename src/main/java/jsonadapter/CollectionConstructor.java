package jsonadapter;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayList;

/**
 * Builds an empty list for any other collection type.
 */
public final class CollectionConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;

    public CollectionConstructor(ConstructorConstructor owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        // Each call returns a new empty list, so the declared type must accept an ArrayList.
        return new ArrayList<>();
    }
}
