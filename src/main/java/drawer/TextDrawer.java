/*
 * Adds no state or behaviour; paint and config are kept by BaseDrawer.
 */
package drawer;

import android.graphics.Paint;

import indicator.IndicatorConfig;

public class TextDrawer extends BaseDrawer {

    public TextDrawer(Paint paint, IndicatorConfig config) {
        super(paint, config);
    }
}
