package gc;

/**
 * A reader setting that takes one constant of an enum, kept by the constant's name.
 */
public class EnumPreference<T extends Enum<T>> {
    private final String key;
    private final T defaultValue;

    public EnumPreference(String group, String name, T defaultValue) {
        this.key = Preferences.key(group, name);
        this.defaultValue = defaultValue;
    }

    /** The kept constant; the default when none is kept or the name is no longer a constant. */
    public T getValue() {
        String name = Preferences.get().getString(key, null);
        if (name != null) {
            try {
                // getDeclaringClass gives the enum type even when the default is a constant with
                // its own body.
                return Enum.valueOf(defaultValue.getDeclaringClass(), name);
            } catch (IllegalArgumentException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public void setValue(T value) {
        // Stored by name, so renaming a constant loses the stored choice; reordering constants
        // does not.
        Preferences.get().edit().putString(key, value.name()).apply();
    }
}
