// Stands in for the host runtime's thread helper.
package platform.core.runtime.thread;

import android.os.Looper;

public final class AppRuntime {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
