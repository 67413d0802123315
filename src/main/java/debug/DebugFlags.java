package debug;

import app.runtime2.AppRuntime;

/**
 * Debug switches read by the helpers.
 */
public final class DebugFlags {
    /**
     * Copied once when the class loads, so later changes to AppRuntime.debug are not seen here.
     */
    public static boolean debug = AppRuntime.debug;
}
