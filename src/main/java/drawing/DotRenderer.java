/*
 * Builds one anti-aliased fill Paint and gives it, together with the indicator config, to ten
 * shape drawers. drawDot renders a single indicator dot through the center-dot drawer's config and
 * paints. It uses the index and position fields set on this renderer, so callers must set those
 * fields before each draw.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meltara.speech.indicator.IndicatorStyle;
import indicator.IndicatorConfig;
import drawer.ArcDrawer;
import drawer.BarDrawer;
import drawer.CenterDotDrawer;
import drawer.LineDrawer;
import drawer.RingDrawer;
import drawer.SpikeDrawer;
import drawer.SquareDrawer;
import drawer.StrokeDotDrawer;
import drawer.TextDrawer;
import drawer.WaveDrawer;

public class DotRenderer {

    /**
     * Compared with the config's selectedPosition to decide whether the dot being drawn is
     * selected.
     */
    public int selectedIndex;
    /**
     * Center of the dot in canvas pixels; drawDot casts it to float for drawCircle.
     */
    public int centerX;
    public int centerY;

    public CenterDotDrawer centerPainter;
    public StrokeDotDrawer strokePainter;
    public RingDrawer ringPainter;
    public ArcDrawer arcPainter;
    public LineDrawer linePainter;
    public BarDrawer barPainter;
    public TextDrawer textPainter;
    public SquareDrawer squarePainter;
    public WaveDrawer wavePainter;
    public SpikeDrawer spikePainter;

    public DotRenderer(IndicatorConfig indicatorConfig) {
        // A single paint instance is shared by every drawer, so a color or stroke width set by one
        // drawer carries over to the others.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        centerPainter = new CenterDotDrawer(paint, indicatorConfig);
        strokePainter = new StrokeDotDrawer(paint, indicatorConfig);
        ringPainter = new RingDrawer(paint, indicatorConfig);
        arcPainter = new ArcDrawer(paint, indicatorConfig);
        linePainter = new LineDrawer(paint, indicatorConfig);
        barPainter = new BarDrawer(paint, indicatorConfig);
        textPainter = new TextDrawer(paint, indicatorConfig);
        squarePainter = new SquareDrawer(paint, indicatorConfig);
        wavePainter = new WaveDrawer(paint, indicatorConfig);
        spikePainter = new SpikeDrawer(paint, indicatorConfig);

    }

    public void drawDot(Canvas canvas, boolean down)
    {

        if (strokePainter != null)
        {
            CenterDotDrawer drawer = centerPainter;
            int position = selectedIndex;
            int x = centerX;
            int y = centerY;
            // Radius, colors and style come from the drawer's config rather than from the
            // renderer, so changes to that config take effect on the next draw.
            IndicatorConfig config = drawer.config;
            float radius = config.radius;
            int strokeWidth = config.strokeWidth;
            float scaleFactor = config.scaleFactor;
            int color = config.selectedColor;
            int unselectedColor = config.unselectedColor;
            int selectedPosition = config.selectedPosition;
            IndicatorStyle style = config.getAnimationType();
            // && binds tighter than ||, so the radius is scaled for SCALE when not pressed, or for
            // SCALE_DOWN when pressed. A radius of 10 with a factor of 1.5 becomes 15.
            if (style == IndicatorStyle.SCALE && !down || style == IndicatorStyle.SCALE_DOWN && down) {
                radius *= scaleFactor;
            }
            // Any dot other than the configured selected position takes the unselected color.
            if (position != selectedPosition) {
                color = unselectedColor;
            }
            // unselected dots in FILL mode are drawn with the stroke paint
            Paint dotPaint;
            if (style == IndicatorStyle.FILL && position != selectedPosition) {
                dotPaint = drawer.strokePaint;
                dotPaint.setStrokeWidth(strokeWidth);
            } else {
                dotPaint = drawer.paint;
            }
            // The color is set on the chosen paint on every call, so that paint keeps the last
            // dot's color.
            dotPaint.setColor(color);
            canvas.drawCircle(x, y, radius, dotPaint);
        }
    }


}
