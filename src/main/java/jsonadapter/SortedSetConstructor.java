/*
 * Gives Gson a new, empty TreeSet on each call; elements sort in natural order, so they must be
 * comparable.
 */
package jsonadapter;

import com.google.gson.internal.ObjectConstructor;

import java.util.TreeSet;

/**
 * Builds an empty sorted set.
 */
public final class SortedSetConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;

    public SortedSetConstructor(ConstructorConstructor owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        return new TreeSet<>();
    }
}
