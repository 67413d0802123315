package db.orm;

import java.util.LinkedHashMap;

/**
 * The table of an entity class: its name (the class's simple name) and its columns.
 */
public class TableEntity {
    public final Class<?> entityType;
    public final String name;
    public final LinkedHashMap<String, ColumnInfo> columns;

    public TableEntity(Class<?> entityType) {
        this.entityType = entityType;
        // Only the simple name is used, so same-named classes in different packages get one table
        // name.
        this.name = entityType.getSimpleName();
        this.columns = EntityColumns.getColumnMap(entityType);
    }
}
