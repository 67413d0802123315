/*
 * Reads and writes one int in the reader settings file under "group:name". It falls back to the
 * default while nothing is stored.
 */
package gc;

/**
 * A whole-number reader setting.
 */
public class IntPreference {
    private final String key;
    private final int defaultValue;

    public IntPreference(String group, String name, int defaultValue) {
        this.key = Preferences.key(group, name);
        this.defaultValue = defaultValue;
    }

    public int getValue() {
        return Preferences.get().getInt(key, defaultValue);
    }

    public void setValue(int value) {
        // apply saves in the background, and reads right after already see the new value.
        Preferences.get().edit().putInt(key, value).apply();
    }
}
