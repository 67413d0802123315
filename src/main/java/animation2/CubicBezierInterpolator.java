/*
 * Maps animation progress through a cubic Bézier easing curve from (0,0) to (1,1) with two control
 * points. getInterpolation steps the curve parameter t over a 4096-point grid until x(t) reaches
 * the input, then returns y at that t. The index field keeps the last grid position between calls,
 * so each result depends on the calls made before it.
 */
package animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {
    public int index = 0;
    public final PointF controlPoint1 = new PointF();
    public final PointF controlPoint2 = new PointF();

    public CubicBezierInterpolator(float f, float f2, float f3, float f4) {
        controlPoint1.x = f;
        controlPoint1.y = f2;
        controlPoint2.x = f3;
        controlPoint2.y = f4;
    }

    /**
     * Cubic Bernstein form at t=d with control values d2..d5. For example, t=0.5 with 0, 0.25,
     * 0.75, 1 gives 0.09375+0.28125+0.125=0.5.
     */
    public final double bezier(double d, double d2, double d3, double d4, double d5) {
        double d6 = 1.0d - d;
        double d7 = d * d;
        double d8 = d6 * d6;
        return (d7 * d * d5) + ((d6 * 3.0d * d7 * d4) + ((d8 * 3.0d * d * d3) + (d8 * d6 * d2)));
    }

    @Override
    public float getInterpolation(float f) {
        double d = f;
        double d2 = 0.0d;
        // Searches t in 1/4096 steps from the last match for x(t) >= f, restarting from 0
        // when the input has moved back before the last match.
        if (this.index > 0 && bezier(((double) (this.index - 1)) / 4096.0d, 0.0d, (double) this.controlPoint1.x, (double) this.controlPoint2.x, 1.0d) >= ((double) f)) {
            this.index = 0;
        }
        // If no grid point reaches f, as when f is above 1, d ends at 4095/4096 and index is left
        // unchanged.
        for (int i = this.index; i < 4096; i++) {
            d = ((double) i) * 1.0d;
            d /= 4096.0d;
            d2 = bezier(d, 0.0d, (double) this.controlPoint1.x, (double) this.controlPoint2.x, 1.0d);
            if (d2 >= ((double) f)) {
                this.index = i;
                break;
            }
        }
        double bezier = bezier(d, 0.0d, (double) this.controlPoint1.y, (double) this.controlPoint2.y, 1.0d);
        // Snapping to exactly 1 makes the end value exact, and resetting index makes the next run
        // search from t=0.
        if (bezier > 0.999d) {
            this.index = 0;
            bezier = 1.0d;
        }
        return (float) bezier;
    }
}
