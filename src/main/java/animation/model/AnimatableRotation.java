package animation.model;

import java.util.Collections;
import java.util.List;

import animation.keyframe.Keyframe2;

/**
 * Keyframes of an integer property; without keyframes it holds the static value 100 (fully
 * opaque).
 */
public class AnimatableRotation {
    public final List keyframes;

    public AnimatableRotation() {
        // The default when no keyframes are given: an immutable list with one element.
        this(Collections.singletonList(new Keyframe2(100)));
    }

    public AnimatableRotation(List keyframes) {
        this.keyframes = keyframes;
    }
}
