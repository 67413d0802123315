/*
 * Keeps one flag in a private preferences file. While the flag is unset the intro is still due,
 * and showIntro sets it right after the toast, so the intro shows once per app data.
 */
package rp;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import app.runtime2.AppRuntime;

/**
 * The first-run intro of the launch screen: shown once, then remembered in the preferences.
 */
public class ReaderHelper {

    private static final String PREFS_NAME = "novel_launch";
    private static final String KEY_INTRO_SHOWN = "intro_shown";

    private static ReaderHelper instance;

    public static synchronized ReaderHelper getInstance() {
        if (instance == null) {
            instance = new ReaderHelper();
        }
        return instance;
    }

    public boolean shouldShowIntro() {
        return !getPrefs().getBoolean(KEY_INTRO_SHOWN, false);
    }

    public void showIntro() {
        Toast.makeText(AppRuntime.getAppContext(), R.string.novel_launch_intro, Toast.LENGTH_LONG).show();
        // apply writes to disk in the background, but the flag is in memory at once, so a
        // following shouldShowIntro returns false.
        getPrefs().edit().putBoolean(KEY_INTRO_SHOWN, true).apply();
    }

    private SharedPreferences getPrefs() {
        return AppRuntime.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
