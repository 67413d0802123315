// Stands in for the host's application holder: answers the application context of the host runtime.
package apphost;

import android.content.Context;

import app.runtime2.AppRuntime;

public final class AppHolder {

    public static Context get() {
        return AppRuntime.getAppContext();
    }
}
