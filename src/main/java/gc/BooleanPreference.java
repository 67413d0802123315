/*
 * Reads and writes one boolean in the reader settings file under the key "group:name". getValue
 * returns the default until a value is stored.
 */
package gc;

/**
 * A yes/no reader setting.
 */
public class BooleanPreference {
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(String group, String name, boolean defaultValue) {
        this.key = Preferences.key(group, name);
        this.defaultValue = defaultValue;
    }

    public boolean getValue() {
        return Preferences.get().getBoolean(key, defaultValue);
    }

    public void setValue(boolean value) {
        // apply writes to disk in the background, but a getValue right after already returns the
        // new value.
        Preferences.get().edit().putBoolean(key, value).apply();
    }
}
