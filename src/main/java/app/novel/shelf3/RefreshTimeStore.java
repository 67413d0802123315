/*
 * Records when the bookshelf was last refreshed, writing the current time in milliseconds to
 * default shared preferences under a fixed key through a lazily created process-wide instance.
 */
package app.novel.shelf3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import telrevo.TelreVoHelper;

/**
 * 存储书架刷新时间
 */
public final class RefreshTimeStore {
    public Context appContext;
    /**
     * volatile supports the double-checked locking in getInstance.
     */
    public static volatile RefreshTimeStore instance;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static String refreshTimeKey;

    static {
        boolean debug = TelreVoHelper.enabled;
        refreshTimeKey = "key_refresh_novel_bookshelf_time";
    }

    public static RefreshTimeStore getInstance(Context context) {
        if (instance == null) {
            synchronized (RefreshTimeStore.class) {
                if (instance == null) {
                    instance = new RefreshTimeStore(context);
                }
            }
        }
        return instance;
    }

    public RefreshTimeStore(Context context) {
        this.appContext = context.getApplicationContext();
        // prefs is static but assigned here, so it is set once the first instance is built.
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public void saveRefreshTime() {
        long currentTime = System.currentTimeMillis();
        editor = prefs.edit();
        editor.putLong(refreshTimeKey, currentTime);
        // apply writes to disk in the background without blocking the caller.
        editor.apply();
    }
}
