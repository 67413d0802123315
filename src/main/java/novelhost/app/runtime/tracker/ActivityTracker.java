/*
 * Keeps a weak reference to the app's most recently created or resumed activity, fed by lifecycle
 * callbacks once register has been called on the Application. The reference is static, so
 * getTopActivity sees whichever tracker instance wrote last. Pausing or stopping leaves it in
 * place. Destroying clears it only when it is that same activity.
 */
package novelhost.app.runtime.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities to know the one on top.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so a finished activity can still be collected. Starts empty, so getTopActivity returns
     * null until the first create or resume.
     */
    private static WeakReference<Activity> sTop = new WeakReference<>(null);

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public static Activity getTopActivity() {
        return sTop.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on creation as well, so a new activity counts as top even before it resumes.
        sTop = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sTop = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed activity that is not the tracked one leaves the top unchanged.
        if (sTop.get() == activity) {
            sTop = new WeakReference<>(null);
        }
    }
}
