/*
 * One curve point, made of a vertex plus incoming and outgoing tangent points. The no-arg
 * constructor makes three points at (0,0), and the other stores the given PointF objects as
 * passed.
 */
package animation.keypath;

import android.graphics.PointF;

public class CurveData {
    public final PointF inTangent;
    public final PointF outTangent;
    public final PointF vertex;

    public CurveData() {
        this.vertex = new PointF();
        this.inTangent = new PointF();
        this.outTangent = new PointF();
    }

    public CurveData(PointF vertex, PointF inTangent, PointF outTangent) {
        this.vertex = vertex;
        this.inTangent = inTangent;
        this.outTangent = outTangent;
    }
}
