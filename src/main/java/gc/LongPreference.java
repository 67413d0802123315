package gc;

/**
 * A long-number reader setting (times of day in milliseconds).
 */
public class LongPreference {
    private final String key;
    private final long defaultValue;

    public LongPreference(String group, String name, long defaultValue) {
        this.key = Preferences.key(group, name);
        this.defaultValue = defaultValue;
    }

    public long get() {
        // Returns the default until a long has been stored under this key.
        return Preferences.get().getLong(key, defaultValue);
    }
}
