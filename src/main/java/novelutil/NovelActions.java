package novelutil;

import android.content.Context;

import telrevo.TelreVoHelper;

/**
 * Check made before the shelf reads its one-time flags from the app's preferences.
 */
public final class NovelActions {

    /** The app context; fails when the host has not set it yet. */
    public static Context checkChannel() {
        Context context = TelreVoHelper.getAppContext();
        // Throws instead of returning null, so callers need no null check.
        if (context == null) {
            throw new IllegalStateException("app context not set");
        }
        return context;
    }
}
