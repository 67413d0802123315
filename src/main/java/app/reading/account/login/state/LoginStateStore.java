package app.reading.account.login.state;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the web pages share the account's login state, kept in the app's preferences. Off
 * until a user signs in.
 */
public class LoginStateStore {
    private static LoginStateStore instance;

    public final SharedPreferences prefs;
    public boolean enabled;

    private LoginStateStore(Context context) {
        // The application context is kept, so the single instance does not hold on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("login_state", Context.MODE_PRIVATE);
        enabled = prefs.getBoolean("enabled", false);
    }

    public static synchronized LoginStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new LoginStateStore(context);
        }
        return instance;
    }

    /** Saves the current state. */
    public void flush() {
        // apply writes in the background. A change to enabled is not saved until flush is called.
        prefs.edit().putBoolean("enabled", enabled).apply();
    }
}
