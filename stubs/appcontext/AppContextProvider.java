// Stands in for the host's application context provider: answers the context that the host's
// Application put into AppRuntime.
package appcontext;

import android.app.Application;
import android.content.Context;

import app.runtime2.AppRuntime;

public final class AppContextProvider {
    private static AppContextProvider instance;

    /** The context read at the last init or refresh. */
    public Context context;

    public static synchronized AppContextProvider getInstance() {
        if (instance == null) {
            instance = new AppContextProvider();
            instance.context = AppRuntime.getAppContext();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public static void refresh() {
        getInstance().context = AppRuntime.getAppContext();
    }

    public static Context getContext() {
        return AppRuntime.getAppContext();
    }

    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }

    public static Application getApplication() {
        return (Application) AppRuntime.getAppContext();
    }
}
