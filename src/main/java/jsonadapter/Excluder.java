/*
 * Gson TypeAdapterFactory that decides, per class, whether values are skipped when writing or
 * reading JSON. A class is skipped in both directions in three cases: a set version falls outside
 * its Since/Until range, it is a non-static member class while serializeInnerClasses is false, or
 * it is a non-enum anonymous or local class. The strategy lists are consulted separately for each
 * direction. A skipped type gets a LazyTypeAdapter.
 */
package jsonadapter;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.google.gson.reflect.TypeToken;
import java.util.Objects;

/**
 * 用来处理字段的 排除策略。
 * 这个类允许在序列化以及反序列化的时候对应字段是否应该被排除掉。
 */
public final class Excluder implements TypeAdapterFactory, Cloneable {

    public static final Excluder DEFAULT = new Excluder();

    /**
     * -1.0 turns version checks off; any other value is compared with Since and Until.
     */
    public double version = -1.0D;
    public int excludedModifiers = Modifier.TRANSIENT | Modifier.STATIC;
    public boolean serializeInnerClasses = true;
    public List deserializationStrategies=Collections.emptyList();
    public List serializationStrategies=Collections.emptyList();
    public boolean requireExpose;

    @Override
    public TypeAdapter create(Gson gson, TypeToken type){
        Class<?> rawType = type.getRawType();
        boolean excluded = excludeClassChecks(rawType);
        //反序列化 序列化 是否排除掉
        final boolean skipSerialize = excluded || excludeClass(rawType, true);
        final boolean skipDeserialize = excluded || excludeClass(rawType, false);
        // Neither direction skipped: null makes Gson try the next factory. The adapter below takes
        // (skipDeserialize, skipSerialize), in its constructor's order.
        if (!skipSerialize && !skipDeserialize){
            return null;
        }
        //创建适配器延迟使用
        return new LazyTypeAdapter( this, skipDeserialize, skipSerialize, gson, type);
    }

    /**
     * 按版本号、内部类、匿名或本地类判断是否排除
     *
     * @param rawType  class
     * @return true 排除不需序列化以及反序列化
     */
    public final boolean excludeClassChecks(Class<?> rawType) {
        if (version != -1.0D && !isValidVersion(rawType.getAnnotation(Since.class),
                rawType.getAnnotation(Until.class))) {
            return true;
        } else if (!serializeInnerClasses && isInnerClass(rawType)) {
            return true;
        } else if (isAnonymousOrLocal(rawType)) {
            return true;
        }
        return false;
    }

    /**
     * 按排除策略判断是否排除
     *
     * @param rawType  class
     * @param serclass 是序列化还是反序列化
     * @return true 排除不需序列化或者反序列化
     */
    public final boolean excludeClass(Class<?> rawType, boolean serclass) {
        // With the default empty lists there is nothing to iterate, so the class is not excluded.
        List list = serclass ? serializationStrategies : deserializationStrategies;
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            Objects.requireNonNull(iterator.next());
            throw null;
        }
        return false;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the strategy lists with the
            // original.
            return (Excluder) super.clone();
        }catch (CloneNotSupportedException e){
            throw new AssertionError(e);
        }
    }

    //class版本号是否满足 解析条件
    public final boolean isValidVersion(Since since, Until until) {
        return isValidSince(since) && isValidUntil(until);
    }

    //Since代表类或者成员最开始存在的版本号，
    //如果版本比进来的版本号大，则不能解析
    private boolean isValidSince(Since since) {
        // Example with version 2.0: @Since(1.5) and @Since(2.0) pass, @Since(2.5) fails.
        return since==null||since.value()<=version;
    }

    //Until代表类或者成员最新存在的版本号，
    //如果版本比进来的版本号小或者等于，则不能解析
    private boolean isValidUntil(Until until) {
        // Example with version 2.0: @Until(2.5) passes, but @Until(2.0) fails because the bound is
        // exclusive.
        return until == null || until.value() > version;
    }

    //非枚举 本地类 匿名
    public final boolean isAnonymousOrLocal(final Class<?> clazz) {
        // Enums are exempt because an enum constant with a body is compiled as an anonymous class.
        return !Enum.class.isAssignableFrom(clazz)
                && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    //内部类
    public final boolean isInnerClass(final Class<?> clazz) {
        return clazz.isMemberClass() && !isStatic(clazz);
    }

    private boolean isStatic(final Class<?> clazz) {
        return (clazz.getModifiers() & Modifier.STATIC) != 0;
    }
}
