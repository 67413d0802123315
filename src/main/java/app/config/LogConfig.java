/*
 * Holds a mutable debug switch initialized from ConfigStore.DEBUG at class load.
 */
package app.config;

import app.config4.ConfigStore;

public abstract class LogConfig {

    public static boolean DEBUG = ConfigStore.DEBUG;

}
