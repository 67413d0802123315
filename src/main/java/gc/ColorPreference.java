/*
 * Reads one colour from the reader settings file as an int under "group:name". It returns the
 * given ColorValue while nothing is stored.
 */
package gc;

import ac.ColorValue;

/**
 * A colour reader setting, kept as its ARGB value.
 */
public class ColorPreference {
    private final String key;
    private final ColorValue defaultValue;

    public ColorPreference(String group, String name, ColorValue defaultValue) {
        this.key = Preferences.key(group, name);
        this.defaultValue = defaultValue;
    }

    public ColorValue getValue() {
        // getInt needs an int fallback, so contains decides first. A stored 0 still counts as set.
        return Preferences.get().contains(key) ? new ColorValue(Preferences.get().getInt(key, 0)) : defaultValue;
    }
}
