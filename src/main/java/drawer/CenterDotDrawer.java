package drawer;

import android.graphics.Paint;

import indicator.IndicatorConfig;

/**
 * Draws dots; unselected dots in fill mode use the stroke paint.
 */
public class CenterDotDrawer extends BaseDrawer {
    public final Paint strokePaint;

    public CenterDotDrawer(Paint paint, IndicatorConfig config) {
        super(paint, config);
        // A separate paint, so the stroke style leaves the shared fill paint unchanged.
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }
}
