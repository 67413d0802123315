package activity;

import android.app.Activity;

/**
 * Gives the activity in front, or null.
 */
public interface ActivityHolder {
    Activity getActivity();
}
