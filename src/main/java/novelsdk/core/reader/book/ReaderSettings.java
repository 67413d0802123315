package novelsdk.core.reader.book;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The reader's stored preferences: the page flip mode (0 none, 1 horizontal, 2 curl, 3 vertical
 * scroll; cached in cachedMode until it is reset to -1), the volume-key and full-screen flips,
 * the automatic day/night switch, and plain string values by key. Actions for the open reader
 * (such as "finish_fbreader") go out as broadcasts within the app.
 */
public class ReaderSettings {
    /**
     * Any negative value makes the next getFlipMode read the preference again. After the stored
     * flip mode changes, set this back to -1, or the old mode keeps being returned.
     */
    public static volatile int cachedMode = -1;
    private static volatile ReaderSettings instance;

    private final Context context;
    private final SharedPreferences prefs;

    private ReaderSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE);
    }

    /** Null without a context. */
    public static ReaderSettings getInstance(Context context) {
        // Double-checked locking; the volatile field makes other threads see a fully built
        // instance. Once the instance exists, later contexts are ignored.
        if (instance == null && context != null) {
            synchronized (ReaderSettings.class) {
                if (instance == null) {
                    // The application context is held where there is one, so the process-wide
                    // instance does not keep an activity alive.
                    instance = new ReaderSettings(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public String getValue(String key) {
        return prefs.getString(key, null);
    }

    public int getFlipMode() {
        if (cachedMode < 0) {
            // When nothing is stored, the mode is 1, horizontal.
            cachedMode = prefs.getInt("key_flip_mode", 1);
        }
        return cachedMode;
    }

    public boolean isVolumeFlipEnabled() {
        return prefs.getBoolean("key_volume_flip", false);
    }

    public boolean isFullScreenFlipEnabled() {
        return prefs.getBoolean("key_full_screen_flip", false);
    }

    public boolean isAutoDayNightEnabled() {
        return prefs.getBoolean("key_auto_day_night", false);
    }

    /** Broadcasts the action to the app's own receivers, with the value as the "value" extra. */
    public void sendAction(String action, String value) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra("value", value));
    }
}
