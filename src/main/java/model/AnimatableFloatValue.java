package model;

import java.util.List;

import animation3.FloatKeyframe;

/**
 * The keyframes of an animated property, from which its animation is made.
 */
public class AnimatableFloatValue {
    public final List keyframes;

    public AnimatableFloatValue(List keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Each call builds a new FloatKeyframe from the stored list; nothing is cached here.
     */
    public FloatKeyframe createAnimation() {
        return new FloatKeyframe(keyframes);
    }
}
