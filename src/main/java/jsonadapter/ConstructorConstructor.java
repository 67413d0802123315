/*
 * Chooses how an instance of a requested type will be created during deserialization. create tries
 * three sources in order: the raw type's reflective no-argument constructor, then a constructor
 * for a known Collection or Map family, then an allocator that needs no constructor. The last step
 * always yields an object, so create never returns null, and each ObjectConstructor receives this
 * instance.
 */
package jsonadapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

import java.util.Objects;

import reflection.ReflectionHelper;

/**
 * @description 将指定类型映射到实例创建者的映射。
 */
public final class ConstructorConstructor {
    /**
     * createType ->createCreator
     */
    public final Map instanceCreators;
    public final ReflectionHelper reflectionHelper = ReflectionHelper.INSTANCE;

    public ConstructorConstructor( Map instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    /**
     * Examples: ArrayList has a declared no-argument constructor and takes the first step. The
     * interface List<String> has none, so it ends at CollectionConstructor. A class with only
     * argument-taking constructors reaches the allocator.
     */
    public ObjectConstructor create( TypeToken type) {
        Type type2 = type.getType();
        Class<?> rawType = type.getRawType();
        instanceCreators.get(type2);
        instanceCreators.get(rawType);
        ObjectConstructor defaultConstructor = newDefaultConstructor(rawType);
        if (defaultConstructor != null) {
            return defaultConstructor;
        }

        ObjectConstructor specialConstructor = newSpecialCollectionConstructor(type2, rawType);
        if (specialConstructor != null) {
            return specialConstructor;
        }

        return newUnsafeAllocator(type2, rawType);
    }

    /**
     * 创建反射构建器
     */
    private <T> ObjectConstructor newDefaultConstructor(Class<? super T> rawType) {
        try {
            // getDeclaredConstructor finds a no-argument constructor of any visibility. When there
            // is none, the NoSuchMethodException becomes null and create moves on.
            final Constructor<? super T> constructor = rawType.getDeclaredConstructor();
            if (!constructor.isAccessible()) {
                reflectionHelper.makeAccessible(constructor);
            }
            return new DefaultConstructor<>(this, constructor);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private ObjectConstructor newSpecialCollectionConstructor(final Type type, Class<?> rawType) {
        // 特殊的集合类型处理
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                return new SortedSetConstructor(this);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                return new EnumSetConstructor(this, type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                return new SetConstructor(this);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                return new QueueConstructor(this);
            } else {
                return new CollectionConstructor(this);
            }
            // 特殊的map 处理
        } else if (Map.class.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap is both a ConcurrentMap and a SortedMap, so it is tested
            // before either.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                return new NavigableMapConstructor(this);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                return new ConcurrentMapConstructor(this);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                return new SortedMapConstructor(this);
            } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(
                    $Gson$Types.getRawType($Gson$Types.canonicalize(((ParameterizedType) type)
                            .getActualTypeArguments()[0])))) {
                return new MapConstructor(this);
            }
            // Reached when the type is not parameterized or its canonical key type is String.
            // Map<String, Integer> or a raw Map lands here, while Map<Integer, String> took
            // MapConstructor above.
            return new LinkedTreeMapConstructor(this);
        }
        return null;
    }

    private ObjectConstructor newUnsafeAllocator(final Type type, final Class<?> rawType) {
        return new UnsafeAllocator(this,rawType,type);
    }

    @Override
    public String toString() {
        return instanceCreators.toString();
    }
}
