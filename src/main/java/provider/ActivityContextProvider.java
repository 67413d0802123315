package provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import novelhost.app.runtime.tracker.ActivityTracker;
import telrevo.TelreVoHelper;

/**
 * Finds the activity behind a view, falling back to the activity on top once init() has started
 * following them.
 */
public final class ActivityContextProvider {
    private static boolean sInitialized;

    private ActivityContextProvider() {
    }

    public static synchronized void init() {
        Context app = TelreVoHelper.getAppContext();
        if (!sInitialized && app instanceof Application) {
            ActivityTracker.register((Application) app);
            sInitialized = true;
        }
    }

    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ActivityTracker.getTopActivity();
    }
}
