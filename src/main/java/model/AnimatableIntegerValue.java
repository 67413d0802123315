package model;

import java.util.List;

import animation3.BaseKeyframe;

/**
 * The keyframes of an animated property, from which its animation is made.
 */
public class AnimatableIntegerValue {
    public final List keyframes;

    public AnimatableIntegerValue(List keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Each call builds a new BaseKeyframe from the same keyframes; nothing is cached here.
     */
    public BaseKeyframe createAnimation() {
        return new BaseKeyframe(keyframes);
    }
}
