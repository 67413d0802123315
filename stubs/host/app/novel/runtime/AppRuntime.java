// Stands in for the host app's runtime entry: launch() brings up the app's start page.
package host.app.novel.runtime;

import android.content.Context;
import android.content.Intent;

public final class AppRuntime {
    private AppRuntime() {
    }

    public static void launch() {
        Context context = app.runtime2.AppRuntime.getAppContext();
        Intent intent = context == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
