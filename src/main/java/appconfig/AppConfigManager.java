package appconfig;

import android.content.Context;

import app.runtime2.StringConverter;
import config.AppConfig;

/**
 * App-wide objects for the image code: the application context and the converter that turns
 * image urls into cache keys.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public Context context;
    /**
     * Never set here; it stays null until other code assigns it.
     */
    public StringConverter stringConverter;

    public static AppConfigManager getInstance() {
        // Filled from AppConfig on each call until it is set, so an early caller can still see
        // null.
        if (INSTANCE.context == null) {
            INSTANCE.context = AppConfig.context;
        }
        return INSTANCE;
    }
}
