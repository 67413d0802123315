/*
 * Evaluates a quadratic Bezier point for a property animator, bending the path toward one fixed
 * control point.
 */
package animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线
 */
public class QuadraticBezierEvaluator implements TypeEvaluator {

    public PointF controlPoint;

    public QuadraticBezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        PointF controllerValue = new PointF();
        // At t=0.5 the weights are 0.25, 0.5 and 0.25. Start y 0, control y -100 and end y 0 give
        // -50, so the curve reaches only half the control offset.
        controllerValue.x = start.x * (1 - t) * (1 - t)
                + 2 * controlPoint.x * t * (1 - t)
                + end.x * t * t;
        controllerValue.y = start.y * (1 - t) * (1 - t)
                + 2 * controlPoint.y * t * (1 - t)
                + end.y * t * t;
        return controllerValue;
    }
}
