package app.activityutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import com.example.novelaarmerge.R;

/**
 * This class contains utility functions for starting activities.
 *
 */
public abstract class ActivityUtils {
    /**
     * When true, launch failures are also written to the log; otherwise only the optional toast
     * reports them.
     */
    public static boolean DEBUG = false;
    private static final String TAG = "ActivityUtils";

    /**
     * Return whether the given activity is null, finishing or destroyed.
     */
    public static boolean isActivityUnavailable(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        // A null activity returns before any method is called on it.
        return activity.isDestroyed();
    }

    /**
     * Start a new activity for result. Display a toast notification when
     * failed instead of crashing.
     *
     * @param activity      The activity to start a new activity from.
     * @param intent        A description of the activity to start.
     * @param requestCode   Request code when start activity from Activity.
     * @param isNew         Whether this is the start of a new task. The new
     *                      activity will start in a new task when isNew is true.
     * @param useToastError Whether a Toast message will be displayed when the
     *                      activity to start cannot be found or found but is not
     *                      accessible.
     * @return true if the activity was started, false otherwise.
     */
    public static boolean startActivityForResultSafely(final Activity activity, final Intent intent, final int requestCode, boolean isNew,
                                                       final boolean useToastError) {
        // The flag is added to the caller's Intent object itself, so it stays set if that intent
        // is reused.
        if (isNew) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (final ActivityNotFoundException notFound) {
            if (useToastError) {
                Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return false;
        } catch (final SecurityException ex) {
            if (useToastError) {
                Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            if (DEBUG) {
                Log.e(TAG, "Launcher does not have the permission to launch " + intent + ". " + "Make sure to create a MAIN intent-filter for the " + "corresponding activity or use the exported attribute for this activity.", ex);
            }
            return false;
        }
    }

    /**
     * This method checks if a specific intent can be resolved.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones a plain
        // startActivity call can reach.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty match list means the intent cannot be started.
        return list.size() > 0;
    }

    /**
     * @see #startActivityInternal(Context, Intent, boolean, boolean)
     */
    public static boolean startActivitySafely(final Context context, final Intent intent, boolean isNew) {
        // Always shows a toast on failure.
        return startActivityInternal(context, intent, isNew, true);
    }

    public static boolean startActivityInternal(final Context context, final Intent intent, boolean isNew, final boolean useToastError) {
        // Starting an activity from a non-Activity context such as an application or service
        // throws without FLAG_ACTIVITY_NEW_TASK, so the flag is forced in that case.
        if (isNew || !(context instanceof Activity)) {
            // Add Intent.FLAG_ACTIVITY_NEW_TASK if a new task is requested or the
            // startActivity call is not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (final ActivityNotFoundException e) {
            if (useToastError) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return false;
        } catch (final SecurityException se) {
            if (useToastError) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            if (DEBUG) {
                Log.e(TAG, "Launcher does not have the permission to launch " + intent + ". " + "Make sure to create a MAIN intent-filter for the " + "corresponding activity or use the exported attribute for this activity.", se);
            }
            return false;
        } catch (Exception e) {
            if (DEBUG) {
                Log.d(TAG, e.getMessage());
            }
            return false;
        }
    }
}
