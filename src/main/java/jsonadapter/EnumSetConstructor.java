/*
 * Makes an empty EnumSet of the element enum named in the declared type, and fails with
 * JsonIOException when that enum can't be found.
 */
package jsonadapter;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * Builds an empty set of the enum the type names; a type without its element enum fails.
 */
public final class EnumSetConstructor implements ObjectConstructor {
    public final ConstructorConstructor owner;
    public final Type type;

    public EnumSetConstructor(ConstructorConstructor owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object construct() {
        // Only a parameterized type such as EnumSet<Color> carries the element type; its first
        // type argument, Color, is used.
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
        }
        // A raw EnumSet, or an argument that is not a Class, such as a wildcard, ends here.
        throw new JsonIOException("Invalid EnumSet type: " + type);
    }
}
