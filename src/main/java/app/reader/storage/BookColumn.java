package app.reader.storage;

/**
 * Columns of the books table used in selections. A local text book keeps its txt id in gid.
 */
public enum BookColumn {
    /**
     * txtid maps to the gid column too, so both select the same column.
     */
    gid("gid"), download_id("download_id"), booktype("booktype"), txtid("gid");

    public final String column;

    BookColumn(String column) {
        this.column = column;
    }

    @Override
    public String toString() {
        return column;
    }
}
