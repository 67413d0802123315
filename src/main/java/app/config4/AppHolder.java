/*
 * Holds the shared AppConfig, created once when this class is first loaded.
 */
package app.config4;

public abstract class AppHolder {
    public static final AppConfig APP = new AppConfig(null);
}
