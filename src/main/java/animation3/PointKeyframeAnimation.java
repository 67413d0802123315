package animation3;

import java.util.List;

/**
 * An animated point, moving straight from keyframe to keyframe.
 */
public class PointKeyframeAnimation extends BaseKeyframe {
    public PointKeyframeAnimation(List keyframes) {
        // PointF values blend coordinate by coordinate in BaseKeyframe.getValueAt.
        super(keyframes);
    }
}
