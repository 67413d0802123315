// Stands in for the BuildConfig class that the Android build generates; this Maven build has none.
package config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
