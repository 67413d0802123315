package notifcompat;

import android.os.Build;

/**
 * Guards the notification styles that need Android 7.0 (API 24).
 */
public final class NotificationApiCheck {
    private NotificationApiCheck() {
    }

    public static void check() {
        // N is API 24. Older devices get an IllegalStateException rather than a return value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            throw new IllegalStateException("decorated notification styles need API 24");
        }
    }
}
