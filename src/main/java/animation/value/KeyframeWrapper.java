package animation.value;

import android.graphics.Path;
import android.graphics.PointF;

import animation.CompositionLogger;
import animation.keyframe.Keyframe2;

/**
 * A keyframe of a motion path: besides the copied keyframe it holds the curve from the start to
 * the end point, bent by the spatial tangents. The curve is null when the points are equal or
 * missing.
 */
public class KeyframeWrapper extends Keyframe2 {
    public final CompositionLogger logger;
    public final Path path;

    public KeyframeWrapper(CompositionLogger logger, Keyframe2 keyframe) {
        super(keyframe.composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator,
                keyframe.startFrame, keyframe.endFrame);
        this.logger = logger;
        // Tangents are copied before createPath runs, because it reads them.
        this.spatialOutTangent = keyframe.spatialOutTangent;
        this.spatialInTangent = keyframe.spatialInTangent;
        this.path = createPath();
    }

    private Path createPath() {
        // Equal ends or ends that are not points give no curve, so callers must handle a null
        // path.
        if (!(startValue instanceof PointF) || !(endValue instanceof PointF) || startValue.equals(endValue)) {
            return null;
        }
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        Path path = new Path();
        path.moveTo(start.x, start.y);
        // Both tangents must exist and at least one must be non-zero. They are offsets from the
        // end points: start (0, 0) with out tangent (10, 0) puts the first control point at (10,
        // 0).
        if (spatialOutTangent != null && spatialInTangent != null
                && (spatialOutTangent.length() != 0 || spatialInTangent.length() != 0)) {
            path.cubicTo(start.x + spatialOutTangent.x, start.y + spatialOutTangent.y,
                    end.x + spatialInTangent.x, end.y + spatialInTangent.y, end.x, end.y);
        } else {
            path.lineTo(end.x, end.y);
        }
        return path;
    }
}
