package switches;

import app.config4.ConfigStore;

/**
 * Feature switches, read from the app config; an unknown switch is "".
 */
public final class SwitchConfig {
    private SwitchConfig() {
    }

    /**
     * An unknown switch yields the default "", never null, so callers test for empty.
     */
    public static String get(String name) {
        return ConfigStore.getValue(name, "");
    }
}
