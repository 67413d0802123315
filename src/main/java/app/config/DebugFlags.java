/*
 * Exposes the debug switch as a constant copied once from LogConfig.DEBUG.
 */
package app.config;

public class DebugFlags {

    public final static boolean DEBUG = LogConfig.DEBUG;

}
