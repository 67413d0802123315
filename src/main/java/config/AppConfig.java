package config;

import android.content.Context;

/**
 * Process-wide settings: the application context (filled by the host at start), the debug flag
 * and the trace log of the current launch, if any.
 */
public final class AppConfig {
    public static final boolean DEBUG = BuildConfig.DEBUG;

    /**
     * Null until the host fills it, so it can be read only after start.
     */
    public static Context context;

    public static String traceLog;

    public static String getTraceLog() {
        return traceLog;
    }
}
