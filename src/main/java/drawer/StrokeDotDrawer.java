/*
 * Adds nothing of its own, unlike CenterDotDrawer; paint and config go to BaseDrawer.
 */
package drawer;

import android.graphics.Paint;

import indicator.IndicatorConfig;

public class StrokeDotDrawer extends BaseDrawer {

    public StrokeDotDrawer(Paint paint, IndicatorConfig config) {
        super(paint, config);
    }
}
