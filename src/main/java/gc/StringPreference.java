/*
 * Reads and writes one string in the reader settings file under "group:name". get returns the
 * default while nothing is stored.
 */
package gc;

/**
 * A text reader setting.
 */
public class StringPreference {
    private final String key;
    private final String defaultValue;

    public StringPreference(String group, String name, String defaultValue) {
        this.key = Preferences.key(group, name);
        this.defaultValue = defaultValue;
    }

    public String get() {
        return Preferences.get().getString(key, defaultValue);
    }

    public void set(String value) {
        // Storing null removes the key, so the next get returns the default again.
        Preferences.get().edit().putString(key, value).apply();
    }
}
