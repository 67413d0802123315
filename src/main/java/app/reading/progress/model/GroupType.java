package app.reading.progress.model;

/**
 * Where a book or chapter comes from; the wire value is the ordinal.
 */
public enum GroupType {
    /**
     * The wire value is the ordinal, so add new constants only at the end; reordering changes the
     * meaning of stored data.
     */
    ORGANIZED_REMOTE, PLAIN_LOCAL, ORGANIZED_LOCAL, ORGANIZED_MIXTURE, LOCAL_TXT;

    public int getNumber() {
        return ordinal();
    }

    /** Null for a value this version does not know. */
    public static GroupType forNumber(int value) {
        GroupType[] all = values();
        // Out of range gives null; for example, 5 or -1.
        return value >= 0 && value < all.length ? all[value] : null;
    }
}
