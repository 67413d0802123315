/*
 * Reflection helpers for the database layer. They classify field types, turn field values into
 * database values through the converter ColumnTypes picks for the value's class, escape quotes for
 * SQL text, and find a field's getter and setter. findGetter and findSetter try boolean-style
 * names first through getGetter and getSetter, then the plain get/set name, then climb the
 * superclass chain until Object.
 */
package db.orm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;

import logutil.DbLogger;
import dbconverter.ColumnConverter;
import dbconverter.ColumnTypes;
import sjm.xuitls.db.sqlite.ColumnDbType;

/**
 * 注解帮助类
 */
public abstract class DbReflection {

    /**
     * Filled once in the static block below; numericTypes ends up holding the int and long types,
     * both boxed and primitive.
     */
    public static final HashSet<Class<?>> booleanTypes = new HashSet<Class<?>>(2);
    public static final HashSet<Class<?>> intTypes = new HashSet<Class<?>>(2);
    public static final HashSet<Class<?>> numericTypes = new HashSet<Class<?>>(4);

    static {
        booleanTypes.add(Boolean.TYPE);
        booleanTypes.add(Boolean.class);
        intTypes.add(Integer.TYPE);
        intTypes.add(Integer.class);
        numericTypes.addAll(intTypes);
        numericTypes.add(Long.TYPE);
        numericTypes.add(Long.class);
    }

    /**
     * null passes through unchanged; otherwise the value's runtime class chooses the converter.
     */
    public static Object convertToDbValue(Object columnValue) {
        if (columnValue != null) {
            ColumnConverter converter = ColumnTypes.getColumnConverter(columnValue.getClass());
            columnValue = converter.fieldValue2DbValue(columnValue);
        }
        return columnValue;
    }

    /**
     * replace ['] to ['']
     */
    public static String escapeQuotes(Object value) {
        // String.valueOf turns null into the text "null". Each single quote is doubled, so it's
        // becomes it''s, which is how SQL writes a quote inside a string literal.
        String text = String.valueOf(value);
        if (text.indexOf('\'') != -1) {
            text = text.replace("'", "''");
        }
        return text;
    }


    public static Method getGetter(Class<?> clazz, String fieldName) {

        // A name already starting with "is" is used unchanged, so isVip looks for isVip().
        // Otherwise "is" is prefixed and the first letter raised, so enabled looks for
        // isEnabled().
        String getterMethodName = fieldName;
        if (!fieldName.startsWith("is")) {
            getterMethodName = "is" + fieldName.substring(0, 1).toUpperCase();
            if (fieldName.length() > 1) {
                getterMethodName += fieldName.substring(1);
            }
        }

        Method getter = null;
        try {
            // getDeclaredMethod sees only methods declared on this class, not inherited ones, so
            // callers walk superclasses themselves; a missing method is logged and null is
            // returned.
            getter = clazz.getDeclaredMethod(getterMethodName);
        } catch (NoSuchMethodException e) {
            DbLogger.debug(clazz.getName() + "#" + getterMethodName + " not exist");
        }

        return getter;
    }


    public static Method getSetter(Class<?> clazz, String fieldName, Class<?> fieldType) {

        String setterMethodName = null;
        // For a boolean named isVip the setter drops the prefix and gives setVip. A name that is
        // exactly "is" is too short for that and falls to the general branch, giving setIs;
        // enabled gives setEnabled.
        if (fieldName.startsWith("is") && fieldName.length() > 2) {
            setterMethodName = "set" + fieldName.substring(2, 3).toUpperCase();
            if (fieldName.length() > 3) {
                setterMethodName += fieldName.substring(3);
            }
        } else {
            setterMethodName = "set" + fieldName.substring(0, 1).toUpperCase();
            if (fieldName.length() > 1) {
                setterMethodName += fieldName.substring(1);
            }
        }

        Method setter = null;
        try {
            // The parameter type must equal fieldType exactly, so setVip(Boolean) is not found for
            // a primitive boolean field.
            setter = clazz.getDeclaredMethod(setterMethodName, fieldType);
        } catch (NoSuchMethodException e) {
            DbLogger.debug(clazz.getName() + "#" + setterMethodName + " not exist");
        }

        return setter;
    }


    /**
     * Stops at Object, so methods declared there are never returned.
     */
    public static Method findGetter(Class<?> completed, Field field) {
        if (Object.class.equals(completed)) return null;
        String fieldName = field.getName();

        Method result = null;

        // For a boolean field named active, isActive() is tried first and getActive() only if it
        // is missing.
        if (isBooleanType(field.getType())) {
            result = DbReflection.getGetter(completed, fieldName);
        }

        if (result == null) {
            String getterMethodName = "get" + fieldName.substring(0, 1).toUpperCase();
            if (fieldName.length() > 1) {
                getterMethodName += fieldName.substring(1);
            }
            try {
                result = completed.getDeclaredMethod(getterMethodName);
            } catch (NoSuchMethodException e) {
                DbLogger.debug(completed.getName() + "#" + getterMethodName + " not exist");
            }
        }

        // Nothing was found on this class, so the same field is looked up on the superclass; this
        // is how a getter declared on a parent class is found.
        if (result == null) {
            Class<?> superClass = completed.getSuperclass();
            result = findGetter(superClass, field);
        }

        return result;
    }

    public static Method findSetter(Class<?> completed, Field field) {
        if (Object.class.equals(completed)) return null;
        String fieldName = field.getName();

        Method result = null;
        Class<?> fieldType = field.getType();

        // Same order as findGetter: the boolean-style setter first, then set plus the capitalized
        // name, then the superclass.
        if (isBooleanType(fieldType)) {
            result = DbReflection.getSetter(completed, fieldName, fieldType);
        }

        if (result == null) {
            String setterMethodName = "set" + fieldName.substring(0, 1).toUpperCase();
            if (fieldName.length() > 1) {
                setterMethodName += fieldName.substring(1);
            }

            try {
                result = completed.getDeclaredMethod(setterMethodName, fieldType);
            } catch (NoSuchMethodException e) {
                DbLogger.debug(completed.getName() + "#" + setterMethodName + " not exist");
            }
        }

        if (result == null) {
            Class<?> superClass = completed.getSuperclass();
            result = findSetter(superClass, field);
        }

        return result;
    }

    public static boolean isIntegerOrLong(Class<?> clazz) {
        return numericTypes.contains(clazz);
    }

    public static boolean isBooleanType(Class<?> clazz) {
        return booleanTypes.contains(clazz);
    }

    public static boolean isIntType(Class<?> clazz) {
        return intTypes.contains(clazz);
    }

    /**
     * True only for a non-null value whose converter maps to a TEXT column; a class with no
     * converter gives false.
     */
    public static boolean isTextType(Object value) {
        if (value == null) return false;
        ColumnConverter c = ColumnTypes.getColumnConverter(value.getClass());
        return c != null && ColumnDbType.TEXT.equals(c.getColumnDbType());
    }
}
