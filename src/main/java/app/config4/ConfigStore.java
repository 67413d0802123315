/*
 * Static string lookup in a shared map that falls back to a default value supplied by the caller.
 */
package app.config4;

import java.util.HashMap;

public abstract class ConfigStore {
    public static boolean DEBUG = config.BuildConfig.DEBUG;
    public static boolean loaded;
    public static boolean ready;
    public static HashMap values;

    /**
     * Returns defaultVal when values is unset, or when it has no entry or a null entry for key. A
     * non-String value throws ClassCastException.
     */
    public static final String getValue(String key, String defaultVal) {
        HashMap map = values;
        if (map == null) {
            return defaultVal;
        }
        String val = (String) map.get(key);
        if (val != null) {
            return val;
        }
        return defaultVal;
    }
}
