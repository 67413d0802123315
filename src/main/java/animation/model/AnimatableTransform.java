/*
 * Holds the keyframes of an animated point and reports them as an AnimatablePosition.
 */
package animation.model;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

import animation.keyframe.Keyframe2;

/**
 * A point animated along a path; without keyframes it stays at the origin.
 */
public class AnimatableTransform implements AnimatablePosition {
    public final List keyframes;

    public AnimatableTransform() {
        this(Collections.singletonList(new Keyframe2(new PointF(0, 0))));
    }

    public AnimatableTransform(List keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static only for exactly one keyframe that is itself static; an empty list or several
        // keyframes count as animated.
        return keyframes.size() == 1 && ((Keyframe2) keyframes.get(0)).isStatic();
    }
}
