// Stands in for the host's bridge: the application context, and a link handed to the app's own
// scheme router.
package host.app.bridge.util;

import android.content.Context;
import android.net.Uri;

import app.runtime2.AppRuntime;
import novel.util2.NovelUtils;

public final class HostBridge {

    public static Context getContext() {
        return AppRuntime.getAppContext();
    }

    public static boolean invokeScheme(Context context, String scheme) {
        return NovelUtils.openUriInternal(context, Uri.parse(scheme), "inside", null);
    }
}
