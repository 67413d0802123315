package drawer;

import android.graphics.Paint;

import indicator.IndicatorConfig;

/**
 * A drawer of one indicator shape, sharing the renderer's fill paint and config.
 */
public class BaseDrawer {
    /**
     * Held by reference, so changes the renderer makes to this paint show here.
     */
    public final Paint paint;
    public final IndicatorConfig config;

    public BaseDrawer(Paint paint, IndicatorConfig config) {
        this.paint = paint;
        this.config = config;
    }
}
