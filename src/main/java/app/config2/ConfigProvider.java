/*
 * Lazily creates one shared instance through double-checked locking and answers the app name and
 * version by asking the AppRuntime singleton on each call, caching nothing itself.
 */
package app.config2;

import app.runtime.AppRuntime;

public class ConfigProvider {

    public static ConfigProvider INSTANCE;

    public static ConfigProvider getInstance() {
        if (INSTANCE == null) {
            synchronized (ConfigProvider.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigProvider();
                }
            }
        }
        return INSTANCE;
    }

    public String getAppName() {
        return AppRuntime.getInstance().getAppName();
    }

    public String getAppVersion() {
        return AppRuntime.getInstance().getAppVersion();
    }
}
