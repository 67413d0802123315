/*
 * Evaluates a cubic Bezier point for a property animator, using two fixed control points between
 * the animated start and end values.
 */
package animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三阶贝塞尔曲线
 */
public class CubicBezierEvaluator implements TypeEvaluator {

    public PointF startControl;
    public PointF endControl;

    public CubicBezierEvaluator(PointF startControl, PointF endControl) {
        this.startControl = startControl;
        this.endControl = endControl;
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;


        PointF controlPoint = new PointF();
        // The weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3 sum to 1. At t=0.5 they are 0.125,
        // 0.375, 0.375 and 0.125, so x values 0, 0, 100, 100 give 50.
        controlPoint.x = start.x * (1 - t) * (1 - t) * (1 - t)
                + 3 * startControl.x * t * (1 - t) * (1 - t)
                + 3 * endControl.x * t * t * (1 - t)
                + end.x * t * t * t;
        controlPoint.y = start.y * (1 - t) * (1 - t) * (1 - t)
                + 3 * startControl.y * t * (1 - t) * (1 - t)
                + 3 * endControl.y * t * t * (1 - t)
                + end.y * t * t * t;

        return controlPoint;
    }
}
