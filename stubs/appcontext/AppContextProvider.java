// Stands in for the host's application context provider: answers the context that the host's
// Application put into AppRuntime.
package appcontext;

import android.app.Application;
import android.content.Context;

import app.runtime2.AppRuntime;

public final class AppContextProvider {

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
