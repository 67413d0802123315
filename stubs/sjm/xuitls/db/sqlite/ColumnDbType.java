// Stands in for the ORM library's SQLite column types (renamed).
package sjm.xuitls.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
