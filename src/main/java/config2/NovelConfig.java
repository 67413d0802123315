/*
 * Copies ConfigStore's loaded flag into isEnabled once, when the class is first initialized.
 */
package config2;

import app.config4.ConfigStore;

import appcontext.AppContextProvider;

public abstract class NovelConfig {

    public static boolean isEnabled;

    static {
        isEnabled = ConfigStore.loaded;
        AppContextProvider.getInstance();
    }
}
