package novel.util;

import android.content.Context;
import android.util.TypedValue;

import appcontext.AppContextProvider;

/**
 * Sizes in pixels: dp converted on a context's display metrics, and dimension resources.
 */
public final class DimenUtils {

    public static int dp2px(Context context, float dp) {
        // Uses the given context's metrics and truncates toward zero, like DensityUtils.dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getPixelSize(int resId) {
        // Resolved on the application context. getDimensionPixelSize rounds to whole pixels.
        return AppContextProvider.getAppContext().getResources().getDimensionPixelSize(resId);
    }
}
