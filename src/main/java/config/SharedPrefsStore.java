/*
 * Keeps the report URLs already posted as a string set under one key in a private preferences
 * file, reached through one lazily created instance, so callers can check a URL before posting it
 * and save it afterwards.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the report URLs already posted, in shared preferences, so each is posted once.
 */
public class SharedPrefsStore {
    private static final String PREFS_NAME = "dsp_report_urls";
    private static final String KEY_URLS = "urls";
    private static SharedPrefsStore instance;

    private final SharedPreferences prefs;

    private SharedPrefsStore(Context context) {
        // Takes the application context, so the instance kept for the life of the process does not
        // hold the shorter-lived context passed in on the first call.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context is used only on the first call; later calls get the same instance whatever they
     * pass.
     */
    public static synchronized SharedPrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsStore(context);
        }
        return instance;
    }

    public synchronized boolean hasReportUrl(String url) {
        return prefs.getStringSet(KEY_URLS, new HashSet<String>()).contains(url);
    }

    public synchronized void saveReportUrl(String url) {
        // Adds to a copy because the set returned by getStringSet must not be modified; saving a
        // URL that is already stored leaves a single entry.
        Set<String> urls = new HashSet<>(prefs.getStringSet(KEY_URLS, new HashSet<String>()));
        urls.add(url);
        prefs.edit().putStringSet(KEY_URLS, urls).apply();
    }
}
