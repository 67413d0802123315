/*
 * Gives Gson a new, empty LinkedHashSet on each call, so elements keep the order they are added in
 * and a duplicate is kept once.
 */
package jsonadapter;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashSet;

/**
 * Builds an empty set that keeps insertion order.
 */
public final class SetConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;

    public SetConstructor(ConstructorConstructor owner) {
        this.owner = owner;
    }

    @Override
    public Object construct() {
        return new LinkedHashSet<>();
    }
}
