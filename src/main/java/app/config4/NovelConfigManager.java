/*
 * Preference configuration over the "default" store, reached through the single instance kept in
 * DefaultHolder.
 */
package app.config4;

public final class NovelConfigManager extends prefs.PreferenceConfig {

    public NovelConfigManager(DefaultToken token) {
        super("default");
    }


    public static NovelConfigManager getInstance() {
        return DefaultHolder.DEFAULT;
    }
}
