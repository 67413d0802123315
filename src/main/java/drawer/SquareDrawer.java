/*
 * Adds no state or behaviour; the shared paint and config are kept by BaseDrawer.
 */
package drawer;

import android.graphics.Paint;

import indicator.IndicatorConfig;

public class SquareDrawer extends BaseDrawer {

    public SquareDrawer(Paint paint, IndicatorConfig config) {
        super(paint, config);
    }
}
