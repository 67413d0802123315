// Stands in for the host runtime's app information: the app's label and version name, read from
// the package manager. The host's ad bar does not exist here, so closing it does nothing.
package app.runtime;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppRuntime {
    private static final AppRuntime INSTANCE = new AppRuntime();

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        Context context = app.runtime2.AppRuntime.getAppContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getAppVersion() {
        Context context = app.runtime2.AppRuntime.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void closeAdBar() {
    }
}
