package model;

import java.util.List;

import animation3.PointKeyframeAnimation;

/**
 * The keyframes of an animated property, from which its animation is made.
 */
public class AnimatablePointValue {
    public final List keyframes;

    public AnimatablePointValue(List keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Each call returns a new PointKeyframeAnimation over the same list; nothing is kept here.
     */
    public PointKeyframeAnimation createAnimation() {
        return new PointKeyframeAnimation(keyframes);
    }
}
