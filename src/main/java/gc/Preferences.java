package gc;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextProvider;

/**
 * The store of the reader's settings: one preferences file, a setting keyed by its group and name.
 */
final class Preferences {
    private static final String FILE = "reader_options";

    private Preferences() {
    }

    static SharedPreferences get() {
        // Looked up on each call; Android caches the instance per file name.
        return AppContextProvider.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static String key(String group, String name) {
        // Example: group "night", name "color" gives the key "night:color".
        return group + ":" + name;
    }
}
