package novelhost;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.novel.ui2.CommonWordsPopup;
import appcontext.AppContextProvider;

/**
 * Holds the host-side state of a standalone run: the debug switch, the browser host, the
 * database handed over at start and the cached novel directory.
 */
public final class AppHolder {
    public static boolean sdkEnabled;
    /**
     * One instance is created at class load, so its page info and menu are shared by everyone who
     * uses host.
     */
    public static CommonWordsPopup host = new BrowserHostImpl();
    /**
     * Null until initDatabase is called.
     */
    public static SQLiteDatabase database;
    public static String novelDir;

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    public static void initDatabase(SQLiteDatabase db) {
        database = db;
    }
}
