package app.database;

/**
 * Told when a queued write of DbCursorControl has been done.
 */
public interface DbCallback {
    /**
     * Carries no outcome; it only says the queued write has run.
     */
    void onResult();
}
