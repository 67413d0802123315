package app.novel.ui2;

import android.app.Activity;

/**
 * Holds the page activity that a posted task finishes.
 */
public class HostActivityHolder {
    /**
     * The activity is held strongly for as long as the holder lives.
     */
    public final Activity activity;

    public HostActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
