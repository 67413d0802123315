// Stands in for the ORM library's column converter (renamed): moves one field type to and from its
// SQLite column.
package dbconverter;

import android.database.Cursor;

import sjm.xuitls.db.sqlite.ColumnDbType;

public interface ColumnConverter {
    Object getFieldValue(Cursor cursor, int index);

    Object fieldValue2DbValue(Object fieldValue);

    ColumnDbType getColumnDbType();
}
