package app.database;

/**
 * The schema version a DbOpenHelper opens its database with.
 */
public class DbVersionPolicy {
    /**
     * Version 1; a higher version makes SQLiteOpenHelper call onUpgrade on existing databases.
     */
    public static final DbVersionPolicy DEFAULT_POLICY = new DbVersionPolicy(1);

    public final int version;

    public DbVersionPolicy(int version) {
        this.version = version;
    }
}
