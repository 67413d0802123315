package toast;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Keeps the one tip popup that is showing, so a new tip or a page change can close it.
 */
public final class PopupHelper {
    private static PopupWindow current;

    private PopupHelper() {
    }

    /** Closes the tip popup, if one shows. */
    public static void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        // current is cleared even when the popup had already closed.
        current = null;
    }

    /** Makes room for a new tip: the old one is closed. */
    public static void prepare() {
        dismiss();
    }

    /** Shows the popup at the bottom of anchor's window, yOffset pixels up. */
    public static void showAtOffset(PopupWindow popup, View anchor, int yOffset) {
        // Recorded so dismiss can find it later. An earlier popup is not closed here; call prepare
        // first.
        current = popup;
        popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    }
}
