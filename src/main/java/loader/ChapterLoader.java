package loader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

/**
 * Tints the status bar of an activity in immersive mode. A page loads its colour and refreshes
 * it when the theme changes.
 */
public class ChapterLoader {
    /** The status bar can be tinted only from Lollipop on. */
    public static final boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public Activity activity;
    /**
     * Stays transparent until load is called.
     */
    public int color = Color.TRANSPARENT;

    public ChapterLoader(Activity activity) {
        this.activity = activity;
    }

    /** Tints the status bar with the given colour. */
    public void load(int color) {
        this.color = color;
        refresh();
    }

    /** Applies the current colour again. */
    public void refresh() {
        // Before Lollipop, or after release, nothing is applied, but the colour set by load is
        // still kept.
        if (supported && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setStatusBarColor(color);
            }
        }
    }

    public void release() {
        // After release, load only stores the colour and refresh does nothing.
        activity = null;
    }
}
