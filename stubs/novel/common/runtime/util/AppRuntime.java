// Stands in for the host runtime's page helpers: hiding the soft keyboard, adding a query
// parameter to a url, and the main thread's handler.
package novel.common.runtime.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

public final class AppRuntime {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppRuntime() {
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager manager = context == null ? null
                : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && windowToken != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /** The url with key=value added to its query. */
    public static String appendParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    /** The host keeps the light browser page's title bar helper; nothing here reads it. */
    public static void registerToolbar(Object helper) {
    }
}
