/*
 * Adds nothing of its own; the constructor hands paint and config to BaseDrawer.
 */
package drawer;

import android.graphics.Paint;

import indicator.IndicatorConfig;

public class LineDrawer extends BaseDrawer {

    public LineDrawer(Paint paint, IndicatorConfig config) {
        super(paint, config);
    }
}
