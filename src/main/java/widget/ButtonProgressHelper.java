/*
 * Draws progress as a translucent ClipDrawable set as the view's foreground and reuses it on later
 * calls; reset removes it.
 */
package widget;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Shows download progress on a button as a translucent fill over it, from the left.
 */
public class ButtonProgressHelper {

    private static final int FILL = 0x33FFFFFF;

    /** progress is 0..100. */
    public static void setProgress(View view, int progress) {
        Drawable fill = view.getForeground();
        // Any other foreground, or none, is replaced by a new clip, so an earlier foreground is
        // lost.
        if (!(fill instanceof ClipDrawable)) {
            fill = new ClipDrawable(new ColorDrawable(FILL), Gravity.START, ClipDrawable.HORIZONTAL);
            view.setForeground(fill);
        }
        // ClipDrawable levels run 0..10000, so progress is clamped to 0..100 and scaled by 100: 45
        // gives level 4500 and fills the left 45 percent, and 150 clamps to 10000.
        fill.setLevel(Math.max(0, Math.min(100, progress)) * 100);
    }

    public static void showComplete(View view) {
        setProgress(view, 100);
    }

    public static void reset(View view) {
        view.setForeground(null);
    }

    /**
     * Same as reset.
     */
    public static void clearProgress(View view) {
        reset(view);
    }
}
