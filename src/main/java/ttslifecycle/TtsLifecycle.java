/*
 * Keeps a shared record of the reader activity last started or resumed, held weakly so it can
 * still be collected, and whether that activity is in the foreground.
 */
package ttslifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Which reader activity voice reading belongs to, and whether it is in front.
 */
public class TtsLifecycle {
    private static TtsLifecycle sInstance;
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public boolean foreground;

    public static synchronized TtsLifecycle getInstance() {
        if (sInstance == null) {
            sInstance = new TtsLifecycle();
        }
        return sInstance;
    }

    /**
     * Only records the activity; foreground becomes true just in onResume.
     */
    public void onStart(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void onResume(Activity activity) {
        activityRef = new WeakReference<>(activity);
        foreground = true;
    }

    public void onStop(Activity activity) {
        // Only the activity recorded last clears foreground, so if an older activity stops after a
        // newer one resumed, the flag stays true. Objects are compared by identity, and a
        // collected reference yields null.
        if (activityRef.get() == activity) {
            foreground = false;
        }
    }
}
