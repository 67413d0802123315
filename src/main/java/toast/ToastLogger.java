package toast;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.runtime.NightModeHelper;

/**
 * Toast logging, and the night-mode dimming of toast icons.
 */
public final class ToastLogger {
    private static final String TAG = "NovelToast";

    private ToastLogger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /**
     * Icons are drawn at half opacity in night mode and fully opaque in day mode.
     */
    public static void adjustDrawable(Drawable drawable) {
        if (drawable != null) {
            // 128 of 255 is about half opacity. The drawable is changed in place.
            drawable.setAlpha(NightModeHelper.isReady() ? 128 : 255);
        }
    }
}
