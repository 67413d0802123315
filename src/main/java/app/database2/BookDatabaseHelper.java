/*
 * Opens and versions the SQLite database that stores bookshelf records, all in one books table
 * keyed by gid and uid. A process-wide instance comes from getInstance. onCreate builds the full
 * current schema, and onUpgrade steps through each old version, adding the columns that version
 * lacked. The readable and writable getters are synchronized. If opening fails, they delete the
 * database file found through DatabaseBase.appContext and try once more, so a database that cannot
 * be opened is replaced by a new empty one and its rows are lost.
 */
package app.database2;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.concurrent.Executor;

//书架数据库操作
public final class BookDatabaseHelper extends SQLiteOpenHelper {
    public final static String DATABASE_NAME = "SearchBox_Novel.db";
    public final static String TABLE_NAME = "books";

    /**
     * Volatile so that the unlocked read in getInstance sees a fully built helper.
     */
    public static volatile BookDatabaseHelper instance;

    public BookDatabaseHelper(Context context,
                               String name, int version, Executor executor) {
        super(context, name, null, version);
    }

    /**
     * The first call fixes the name and version, and later calls return that same instance
     * whatever arguments they pass. Building a SQLiteOpenHelper does not open the file; the
     * getters open it.
     */
    public static BookDatabaseHelper getInstance(Context context, String name, int version, Executor executor) {
        if (instance == null) {
            synchronized (BookDatabaseHelper.class) {
                if (instance == null) {
                    instance = new BookDatabaseHelper(context, name, version, executor);
                }
            }
        }
        return instance;
    }


    /**
     * Synchronized with the getters, so a close cannot interleave with an open on this helper.
     */
    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Returns null when the open fails and the file cannot be deleted, and an exception from
        // the retry propagates. The recovery path needs DatabaseBase.appContext set, and it
        // resolves the file from DATABASE_NAME, not from the name given to the constructor.
        SQLiteDatabase db = null;
        try {
            db = super.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();

            String dbFileName = DatabaseBase.appContext.getDatabasePath(DATABASE_NAME)
                    .getPath();
            File dbFile = new File(dbFileName);
            if (dbFile.delete())
                db = super.getReadableDatabase();
        }
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Uses the same delete-and-retry recovery as getReadableDatabase, and it also returns null
        // if the file cannot be deleted.
        SQLiteDatabase db = null;
        try {
            db = super.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            String dbFileName = DatabaseBase.appContext.getDatabasePath(DATABASE_NAME)
                    .getPath();
            File dbFile = new File(dbFileName);
            if (dbFile.delete())
                db = super.getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * For example, ("currentcid", "TEXT") yields "ALTER TABLE books ADD currentcid TEXT".
     */
    public final String buildAddColumnSql(String name, String dataType) {
        return new StringBuffer().append("ALTER TABLE ")
                .append(TABLE_NAME).append(" ADD ").append(name)
                .append(" ").append(dataType).toString();
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws, so opening with a lower version than the
     * stored one fails.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.getPath();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Step newV migrates version newV to newV + 1. Going from 1 to 3 runs step 1
        // (flow_duration) and then step 2 (currentcid). Going from 2 to 4 runs steps 2 and 3,
        // which both add currentcid, so the second attempt fails and is swallowed.
        for (int newV = oldVersion; newV < newVersion; newV++) {
            switch (newV) {
                case 3:
                case 2:
                    // The SQLException is swallowed so that a column which already exists does not
                    // abort the rest of the upgrade.
                    try {
                        String alterSql = buildAddColumnSql(
                                "currentcid", "TEXT");
                        db.execSQL(alterSql);
                    } catch (SQLException e) {
                        // ignored
                    }
                    break;
                case 1:
                    try {
                        String alterSql = buildAddColumnSql(
                                "flow_duration", "TEXT");
                        db.execSQL(alterSql);
                    } catch (SQLException e) {
                        // ignored
                    }
                    break;
                case 0:
                    // Builds the full schema, so later steps that add columns hit existing ones
                    // and are ignored. This call is not guarded, so if books already exists the
                    // exception ends the upgrade.
                    createTables(db);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Uses a plain CREATE TABLE, so it throws if books exists. In SQLite the type name LONG gets
     * NUMERIC affinity and FLOAT gets REAL.
     */
    public final void createTables(SQLiteDatabase db) {
        StringBuilder createBooksSql = new StringBuilder();
        createBooksSql.append("CREATE TABLE ").append(TABLE_NAME)
                .append("( ").append("gid").append(" TEXT,");
        createBooksSql.append("uid").append(" TEXT NOT NULL DEFAULT 'anonymous',");
        createBooksSql.append("download_id")
                .append(" INTEGER NOT NULL DEFAULT -1,");
        createBooksSql.append("is_read")
                .append(" INTEGER NOT NULL DEFAULT 1,");
        createBooksSql.append("viewposition").append(" TEXT,");
        createBooksSql.append("booktype")
                .append(" TEXT NOT NULL DEFAULT '1',");
        createBooksSql.append("bookauthor").append(" TEXT,");
        createBooksSql.append("bookname").append(" TEXT,");
        createBooksSql.append("bookcoverurl").append(" TEXT,");
        createBooksSql.append("booknewchapter").append(" TEXT,");
        createBooksSql.append("bookupdatetime").append(" LONG,");
        createBooksSql.append("bookneednewtime")
                .append(" LONG NOT NULL DEFAULT -1,");
        createBooksSql.append("booksrc").append(" TEXT,");
        createBooksSql.append("bookdownloadinfo").append(" TEXT,");
        createBooksSql.append("bookneednew")
                .append(" INTEGER NOT NULL DEFAULT 0,");
        createBooksSql.append("bookreadtime")
                .append(" LONG NOT NULL DEFAULT -1,");
        createBooksSql.append("bookcurrentchapter").append(" TEXT,");
        createBooksSql.append("currentcid").append(" TEXT,");
        createBooksSql.append("attachment").append(" TEXT,");
        createBooksSql.append("lastcid").append(" TEXT,");
        createBooksSql.append("lastchapter").append(" TEXT,");
        createBooksSql.append("offlineurl").append(" TEXT,");
        createBooksSql.append("offlineurltime")
                .append(" LONG NOT NULL DEFAULT -1,");
        createBooksSql.append("bookfree")
                .append(" TEXT NOT NULL DEFAULT '1',");
        createBooksSql.append("autobuy")
                .append(" TEXT NOT NULL DEFAULT '0',");
        createBooksSql.append("extra").append(" TEXT,");
        createBooksSql.append("viewprogress")
                .append(" FLOAT DEFAULT -1,");
        createBooksSql.append("contenttype")
                .append(" INTEGER NOT NULL DEFAULT 1,");
        createBooksSql.append("bookaccesstime")
                .append(" LONG NOT NULL DEFAULT 0,");
        createBooksSql.append("flow_duration").append(" TEXT,");
        // The composite key lets one gid appear once per uid, and rows inserted without a uid
        // share the uid 'anonymous'.
        createBooksSql.append(" PRIMARY KEY(").append("gid");
        createBooksSql.append(",").append("uid").append("));");
        db.execSQL(createBooksSql.toString());
    }
}
