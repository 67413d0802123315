package animation3;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

import animation.keyframe.Keyframe2;
import animation.value.KeyframeWrapper;

/**
 * An animated point that follows the path through its keyframes; with no curve data the path
 * between two keyframes is a straight line.
 */
public class PathKeyframeAnimation extends PointKeyframeAnimation {
    public PathKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    /** The point a fraction {@code per} of the way along the keyframe's curve, where it has one. */
    @Override
    public Object getValueAt(Keyframe2 keyframe, float per) {
        Path path = keyframe instanceof KeyframeWrapper ? ((KeyframeWrapper) keyframe).path : null;
        if (path == null) {
            return super.getValueAt(keyframe, per);
        }
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        measure.getPosTan(per * measure.getLength(), pos, null);
        return new PointF(pos[0], pos[1]);
    }
}
