package compat;

import android.os.Build;

/**
 * Platform version checks.
 */
public abstract class NovelUtiles {

    /** True above Android 5.1. */
    public static boolean isCompactMode() {
        // Strictly greater: Android 5.1 (API 22) gives false, and 6.0 (API 23) and up give true.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
