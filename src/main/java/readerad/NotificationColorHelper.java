package readerad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds the title colour of the system notifications, so the voice notification's text matches.
 */
public final class NotificationColorHelper {
    /** The colour found, or null before a search. */
    public static Integer titleColor;

    private NotificationColorHelper() {
    }

    /** Searches the sample notification for its first text view; true when one was found. */
    public static boolean findTitleColor(ViewGroup group) {
        if (group == null) {
            return false;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                // Only a found view sets titleColor. A failed search keeps any earlier colour.
                titleColor = ((TextView) child).getCurrentTextColor();
                return true;
            }
            if (child instanceof ViewGroup && findTitleColor((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
