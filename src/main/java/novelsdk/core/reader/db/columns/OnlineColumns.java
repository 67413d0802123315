package novelsdk.core.reader.db.columns;

/**
 * Columns of the online-book table read by name.
 */
public enum OnlineColumns {
    /**
     * The constant's name is the column name, so renaming it changes which column is read.
     */
    viewposition
}
