package animation.util;

import android.content.res.Resources;

/**
 * Animation files give sizes in dp; this is the factor to pixels of the current display.
 */
public final class DpScale {
    private DpScale() {
    }

    public static float getScale() {
        // This uses system metrics, not an activity's: with density 3, 10 dp becomes 30 px.
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
