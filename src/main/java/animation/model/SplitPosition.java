package animation.model;

import java.util.List;

import animation.keyframe.Keyframe2;

/**
 * A position whose x and y are animated apart; it has no keyframes of its own.
 */
public class SplitPosition implements AnimatablePosition {
    public final AnimatableFloat x;
    public final AnimatableFloat y;

    public SplitPosition(AnimatableFloat x, AnimatableFloat y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public List getKeyframes() {
        // x and y hold the keyframes instead; callers must check the type first.
        throw new UnsupportedOperationException("Cannot call getKeyframes on SplitPosition.");
    }

    @Override
    public boolean isStatic() {
        return isStatic(x) && isStatic(y);
    }

    private static boolean isStatic(AnimatableFloat value) {
        // Each axis needs exactly one static keyframe; an empty axis counts as animated.
        return value.keyframes.size() == 1 && ((Keyframe2) value.keyframes.get(0)).isStatic();
    }
}
