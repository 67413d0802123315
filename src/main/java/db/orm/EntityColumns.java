/*
 * Builds the column list of an entity class. collectColumns goes through the class's declared
 * fields, then recurses into its superclass up to Object, turning each eligible field into a
 * ColumnInfo keyed by column name. getColumnMap starts that walk with an empty LinkedHashMap, so
 * the subclass's columns come first and parent columns after.
 */
package db.orm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;

import logutil.DbLogger;
import dbconverter.ColumnTypes;
import sjm.xuitls.db.annotation.Column;

/**
 * Db实体
 */
public abstract class EntityColumns {

    public static void collectColumns(Class<?> entityType, HashMap<String, ColumnInfo> columnMap) {

        if (Object.class.equals(entityType))
            return;

        try {
            Field[] fields = entityType.getDeclaredFields();
            for (Field field : fields) {
                int modify = field.getModifiers();

                // Static and transient fields are never columns, even when annotated.
                if (Modifier.isStatic(modify) || Modifier.isTransient(modify)) {
                    continue;
                }

                Column columnAnn = field.getAnnotation(Column.class);
                if (columnAnn != null) {
                    Class<?> fieldType = field.getType();
                    // Annotated fields whose type has no column converter are dropped without a
                    // log.
                    if (ColumnTypes.isSupportColumnConverter(fieldType)) {
                        ColumnInfo column = new ColumnInfo(entityType, field, columnAnn);
                        // A column name already in the map was claimed by a subclass, which is
                        // visited earlier, so the subclass field wins over a parent field with the
                        // same column name.
                        if (!columnMap.containsKey(column.getColumnName())) {
                            columnMap.put(column.getColumnName(), column);
                        }
                    }
                }
            }
            collectColumns(entityType.getSuperclass(), columnMap);
        } catch (Throwable e) {
            DbLogger.error(e.getMessage(), e);
        }
    }

    public static LinkedHashMap<String, ColumnInfo> getColumnMap(Class<?> entityType) {
        LinkedHashMap<String, ColumnInfo> columnMap = new LinkedHashMap<String, ColumnInfo>();
        collectColumns(entityType, columnMap);
        return columnMap;
    }
}
