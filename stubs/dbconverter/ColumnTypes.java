// Stands in for the ORM library's converter factory (renamed): the converters of the plain field
// types (numbers, boolean, String, byte[], Date).
package dbconverter;

import android.database.Cursor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sjm.xuitls.db.sqlite.ColumnDbType;

public final class ColumnTypes {
    /**
     * Only these Java types get a converter here. The ORM library's factory also covers byte, char
     * and java.sql.Date.
     */
    private static final Map<Class<?>, ColumnConverter> converters = new HashMap<>();

    static {
        ColumnConverter intC = of(ColumnDbType.INTEGER, (c, i) -> c.getInt(i), v -> v);
        ColumnConverter longC = of(ColumnDbType.INTEGER, (c, i) -> c.getLong(i), v -> v);
        ColumnConverter boolC = of(ColumnDbType.INTEGER, (c, i) -> c.getInt(i) == 1, v -> (Boolean) v ? 1 : 0);
        ColumnConverter floatC = of(ColumnDbType.REAL, (c, i) -> c.getFloat(i), v -> v);
        ColumnConverter doubleC = of(ColumnDbType.REAL, (c, i) -> c.getDouble(i), v -> v);
        put(intC, int.class, Integer.class);
        put(longC, long.class, Long.class);
        put(boolC, boolean.class, Boolean.class);
        put(floatC, float.class, Float.class);
        put(doubleC, double.class, Double.class);
        put(of(ColumnDbType.INTEGER, (c, i) -> c.getShort(i), v -> v), short.class, Short.class);
        put(of(ColumnDbType.TEXT, (c, i) -> c.getString(i), v -> v), String.class);
        put(of(ColumnDbType.BLOB, (c, i) -> c.getBlob(i), v -> v), byte[].class);
        put(of(ColumnDbType.INTEGER, (c, i) -> new Date(c.getLong(i)), v -> ((Date) v).getTime()), Date.class);
    }

    private interface Reader {
        Object read(Cursor cursor, int index);
    }

    private interface Writer {
        Object write(Object value);
    }

    private ColumnTypes() {
    }

    private static ColumnConverter of(ColumnDbType type, Reader reader, Writer writer) {
        return new ColumnConverter() {
            @Override
            public Object getFieldValue(Cursor cursor, int index) {
                return cursor.isNull(index) ? null : reader.read(cursor, index);
            }

            @Override
            public Object fieldValue2DbValue(Object fieldValue) {
                return fieldValue == null ? null : writer.write(fieldValue);
            }

            @Override
            public ColumnDbType getColumnDbType() {
                return type;
            }
        };
    }

    private static void put(ColumnConverter converter, Class<?>... types) {
        for (Class<?> type : types) {
            converters.put(type, converter);
        }
    }

    public static ColumnConverter getColumnConverter(Class<?> type) {
        return converters.get(type);
    }

    public static boolean isSupportColumnConverter(Class<?> type) {
        return converters.containsKey(type);
    }
}
