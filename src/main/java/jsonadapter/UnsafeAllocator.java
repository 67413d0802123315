/*
 * Creates an object when Gson has no constructor to use: Gson's UnsafeAllocator allocates the raw
 * class without running any constructor, so fields keep default values until Gson fills them.
 */
package jsonadapter;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

/**
 * Builds an object of a type without any usable constructor, without running a constructor.
 */
public final class UnsafeAllocator implements ObjectConstructor {
    public final ConstructorConstructor owner;
    public final Class<?> rawType;
    public final Type type;

    public UnsafeAllocator(ConstructorConstructor owner, Class<?> rawType, Type type) {
        this.owner = owner;
        this.rawType = rawType;
        this.type = type;
    }

    @Override
    public Object construct() {
        try {
            return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(rawType);
        } catch (Exception e) {
            // Any allocation failure becomes a JsonIOException that names the full type and
            // suggests an InstanceCreator.
            throw new JsonIOException("Unable to create an instance of " + type
                    + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }
}
