package animation3;

import java.util.List;

/**
 * An animated point that follows the path through its keyframes; with no curve data the path
 * between two keyframes is a straight line.
 */
public class PathKeyframeAnimation extends PointKeyframeAnimation {
    public PathKeyframeAnimation(List keyframes) {
        // This class adds no behaviour; values blend per coordinate in BaseKeyframe.getValueAt.
        super(keyframes);
    }
}
