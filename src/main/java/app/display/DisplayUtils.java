/*
 * Converts density-independent sizes to pixels and reads screen size, density and status bar
 * height. A static DisplayMetrics cache is shared by the status bar fallback, getDensityDpi and
 * initMetrics, while the screen size methods read fresh metrics from their context on each call.
 */
package app.display;

import android.content.Context;
import android.util.DisplayMetrics;

import appcontext.AppContextProvider;

public abstract class DisplayUtils {
    /**
     * Filled from the first non-null context passed to initMetrics or getDensityDpi, and never
     * replaced after that.
     */
    public static DisplayMetrics metrics;

    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = AppContextProvider.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                result = AppContextProvider.getAppContext().getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
            }
        }

        if (result == 0) {
            // 取不到系统值时按 25dp 估算
            initMetrics(null);
            float density = metrics != null ? metrics.density : 0;
            return (int) (density * 25);
        }

        return result;
    }

    public static int getDensityDpi(Context context) {
        if (metrics == null && context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics != null ? metrics.densityDpi : 0;
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = (context == null) ? null : context.getResources().getDisplayMetrics();
        return (metrics != null) ? metrics.heightPixels : 0;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = (context == null) ? null : context.getResources().getDisplayMetrics();
        return (metrics != null) ? metrics.widthPixels : 0;
    }

    public static void initMetrics(Context context) {
        if (metrics == null) {
            if (context == null) {
                return;
            }
            metrics = context.getResources().getDisplayMetrics();
        }
    }
}
