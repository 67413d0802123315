package image;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between pixels and density-independent pixels for ad sizes.
 */
public class DisplayUtils {

    /** Pixels to dp, rounded to the nearest whole dp. */
    public static float px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 then truncating rounds halves up: 301 px at density 2.0 gives 151.
        return (int) (px / density + 0.5f);
    }

    /** The screen width in dp. */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px2dp(context, metrics.widthPixels);
    }
}
