/*
 * Maps animation progress through a cubic Bezier timing curve whose ends are fixed at (0,0) and
 * (1,1) and whose two inner control points come from the constructor. getInterpolation first
 * solves the x polynomial for the curve parameter by Newton iteration, starting from the input
 * itself, then evaluates the y polynomial at that parameter. The cubicA, cubicB and cubicC points
 * are scratch state rewritten on every call, so all calls on one instance share them.
 */
package app.hometabs;

import android.animation.TimeInterpolator;
import android.graphics.PointF;

public class BezierInterpolator implements TimeInterpolator {
    public PointF controlPoint1;
    public PointF controlPoint2;
    public PointF cubicA = new PointF();
    public PointF cubicB = new PointF();
    public PointF cubicC = new PointF();

    /**
     * Only the x coordinates are range-checked; y values are not checked, so the output may fall
     * below 0 or rise above 1.
     */
    public BezierInterpolator(double startX, double startY, double endX, double endY) {
        PointF control1 = new PointF((float) startX, (float) startY);
        PointF control2 = new PointF((float) endX, (float) endY);
        if (control1.x < 0.0f || control1.x > 1.0f) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        } else if (control2.x < 0.0f || control2.x > 1.0f) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        } else {
            this.controlPoint1 = control1;
            this.controlPoint2 = control2;
        }
    }

    @Override
    public float getInterpolation(float input) {
        float x1 = input;
        // At most 13 Newton steps run, and the loop stops early once x(t) is within 0.001 of the
        // input.
        for (int i = 1; i < 14; i++) {
            // Coefficients are A = 3*p1, B = 3*(p2 - p1) - A and C = 1 - A - B, so x(t) = ((C*t +
            // B)*t + A)*t; for p1.x = 0.25 and p2.x = 0.1 this gives A = 0.75, B = -1.2 and C =
            // 1.45.
            this.cubicA.x = (this.controlPoint1.x * 1.0f) * 3.0f;
            this.cubicB.x = 3.0f * (this.controlPoint2.x - this.controlPoint1.x) - this.cubicA.x;
            this.cubicC.x = 1.0f - this.cubicA.x - this.cubicB.x;
            float diff = (((((this.cubicC.x * x1) + this.cubicB.x) * x1) + this.cubicA.x) * x1) - input;
            if (((double) Math.abs(diff)) < 0.001d) {
                break;
            }
            // Newton step on the x polynomial
            x1 -= diff / ((this.cubicA.x + (2.0f * this.cubicB.x * x1)) + (3.0f * this.cubicC.x * x1 * x1));
        }
        // The y coefficients are built the same way; since A + B + C = 1, an input of 1 gives t =
        // 1 and returns exactly 1, and an input of 0 returns 0.
        this.cubicA.y = (this.controlPoint1.y * 1.0f) * 3.0f;
        this.cubicB.y = 3.0f * (this.controlPoint2.y - this.controlPoint1.y) - this.cubicA.y;
        this.cubicC.y = 1.0f - this.cubicA.y - this.cubicB.y;
        return ((((this.cubicC.y * x1) + this.cubicB.y) * x1) + this.cubicA.y) * x1;
    }
}
