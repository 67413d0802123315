package animation.model;

import java.util.Collections;
import java.util.List;

import animation.keyframe.Keyframe2;
import animation.keyframe.ScaleXY;
import animation3.BaseKeyframe;

/**
 * Keyframes of a scale property; the single-value form is one static keyframe.
 */
public class AnimatableScale {
    public final List keyframes;

    public AnimatableScale(List keyframes) {
        this.keyframes = keyframes;
    }

    public AnimatableScale(ScaleXY value) {
        // Wraps the value in an immutable list with a single element.
        this(Collections.singletonList(new Keyframe2(value)));
    }

    public BaseKeyframe createAnimation() {
        // Each call makes a new animation over the same keyframe list.
        return new BaseKeyframe(keyframes);
    }
}
