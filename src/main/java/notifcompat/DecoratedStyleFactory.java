package notifcompat;

import android.app.Notification;

/**
 * The decorated custom-view notification style (API 24 and later).
 */
public final class DecoratedStyleFactory {
    private DecoratedStyleFactory() {
    }

    /**
     * DecoratedCustomViewStyle exists only from API 24; callers on older devices must not reach
     * this.
     */
    public static Notification.Style create() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
