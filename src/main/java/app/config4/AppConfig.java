/*
 * Preference-backed configuration read from the "app_quick_config" store and shared through the
 * single instance in AppHolder.
 */
package app.config4;

import app.storage.KVStorageFactory;

public class AppConfig extends prefs.PreferenceConfig {
    public AppConfig(SingletonToken token) {
        super(KVStorageFactory.getDefaultPreferences("app_quick_config"));
    }

    public static AppConfig getInstance() {
        return AppHolder.APP;
    }

}
