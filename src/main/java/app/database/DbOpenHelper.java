package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the shelf group database (tables novelshelfgroup and new_tip_alert). A new database takes
 * over the rows that the book database held in tables of those names.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final Map<String, DbOpenHelper> HELPERS = new HashMap<>();

    public DbOpenHelper(Context context, String name, DbVersionPolicy policy) {
        super(context, name, null, policy.version);
    }

    /** One helper per database name. */
    public static synchronized DbOpenHelper create(Context context, String name, DbVersionPolicy policy) {
        // Later calls with the same name get the first helper and their policy is ignored.
        DbOpenHelper helper = HELPERS.get(name);
        if (helper == null) {
            // The application context lets the cached helper outlive the caller's Activity.
            helper = new DbOpenHelper(context.getApplicationContext(), name, policy);
            HELPERS.put(name, helper);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE novelshelfgroup (group_id TEXT PRIMARY KEY, uid TEXT, gid_list TEXT,"
                + " group_name TEXT, group_desc TEXT, create_time INTEGER, edit_time INTEGER)");
        db.execSQL("CREATE TABLE new_tip_alert (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " new_tip_alert_key TEXT, new_tip_alert_stamp INTEGER)");
        // Run after both tables exist, since the copiers fill them from the book database.
        new FennoVexGroupCopier(this, db).run();
        new NewTipAlertCopier(this, db).run();
    }

    /**
     * Runs only when a higher version is opened; it changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
