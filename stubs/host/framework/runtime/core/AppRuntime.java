// Stands in for the host runtime's core: the main thread's handler, the holder of the activity in
// front (set by the host's Application), action bar templates, and the buy-click record.
package host.framework.runtime.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.ui.BdActionBar;

import activity.ActivityHolder;

public final class AppRuntime {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static volatile ActivityHolder activityHolder;
    /** When the last buy button was pressed, in milliseconds; 0 before any. */
    public static volatile long lastBuyClickTime;

    private AppRuntime() {
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Applies the template when the holder is an action bar; the index is the host's own. */
    public static void setActionBarTemplate(Object holder, int index, BdActionBar.ActionBarTemplate template) {
        if (holder instanceof BdActionBar) {
            ((BdActionBar) holder).setTemplate(template);
        }
    }

    public static void recordBuyClick() {
        lastBuyClickTime = System.currentTimeMillis();
    }
}
