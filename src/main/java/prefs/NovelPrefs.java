package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.runtime2.AppRuntime;

/**
 * A named SharedPreferences file of the application context. The four fields hold the same
 * preferences (callers read them under each name); they are null while the runtime has no
 * context yet, and puts are then dropped.
 */
public final class NovelPrefs {
    private static final Map<String, NovelPrefs> CACHE = new HashMap<>();

    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final SharedPreferences sharedPrefs;
    public final SharedPreferences sharedPreferences;

    private NovelPrefs(SharedPreferences sp) {
        preferences = sp;
        prefs = sp;
        sharedPrefs = sp;
        sharedPreferences = sp;
    }

    public static synchronized NovelPrefs get(String name) {
        NovelPrefs cached = CACHE.get(name);
        if (cached != null) {
            return cached;
        }
        Context context = AppRuntime.getAppContext();
        NovelPrefs created = new NovelPrefs(context != null ? context.getSharedPreferences(name, Context.MODE_PRIVATE) : null);
        if (context != null) {
            CACHE.put(name, created);
        }
        return created;
    }

    public static NovelPrefs getInstance(String name) {
        return get(name);
    }

    public static NovelPrefs getPrefs(String name) {
        return get(name);
    }

    public static NovelPrefs getStore(String name) {
        return get(name);
    }

    public static NovelPrefs of(String name) {
        return get(name);
    }

    public static NovelPrefs open(String name) {
        return get(name);
    }

    public static NovelPrefs forName(String name) {
        return get(name);
    }

    public String getString(String key, String def) {
        return preferences != null ? preferences.getString(key, def) : def;
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences != null ? preferences.getBoolean(key, def) : def;
    }

    public int getInt(String key, int def) {
        return preferences != null ? preferences.getInt(key, def) : def;
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public void putInt(String key, int value) {
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public void put(String key, long value) {
        putLong(key, value);
    }
}
