package compat;

import android.view.ViewConfiguration;

/**
 * The distance a touch may travel before it pages.
 */
public final class DrawPairTask {
    private DrawPairTask() {
    }

    public static int getTouchSlop(ViewConfiguration config) {
        // Uses the slop for paging gestures, not the plain touch slop, scaled for the screen
        // density.
        return config.getScaledPagingTouchSlop();
    }
}
