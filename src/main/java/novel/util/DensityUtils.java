package novel.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import appcontext.AppContextProvider;

/**
 * Display sizes and dp conversion on the application's display metrics.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        // Uses the application's metrics, not an activity's.
        return AppContextProvider.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Truncates toward zero. At density 1.5, 3dp gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static int dp2px(float dp) {
        // Same as dpToPx.
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        // Same as dpToPx.
        return dpToPx(dp);
    }

    public static int toPx(float dp) {
        // Same as dpToPx.
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        // Follows the current orientation, so width and height swap when the device rotates.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Width of the display in its current orientation. */
    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    /** The status bar height from the system dimension, 0 when it has none. */
    public static int getStatusBarHeight() {
        Resources res = AppContextProvider.getAppContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A size in pixels scaled by the user's font scale. */
    public static int scale(int px) {
        // Rounds to the nearest pixel. At 14px with font scale 1.15, 16.1 becomes 16.
        return Math.round(px * AppContextProvider.getAppContext().getResources().getConfiguration().fontScale);
    }
}
