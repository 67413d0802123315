package fragment;

import android.util.Log;

/**
 * Whether the fragment machinery logs at a level (android.util.Log levels, tag "FragmentManager").
 */
public final class FragmentDebug {
    private FragmentDebug() {
    }

    public static boolean isLoggingEnabled(int level) {
        // Follows the system log-level setting for the FragmentManager tag.
        return Log.isLoggable("FragmentManager", level);
    }
}
