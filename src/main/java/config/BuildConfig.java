package config;

/**
 * Build settings read by the runtime.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
