package model;

import animation.model.AnimatableScale;

/**
 * A layer's transform as read from the animation file; a property it lacks is null.
 */
public class TransformSpec {
    public AnimatablePointValue anchor;
    public AnimatablePointValue position;
    public AnimatableScale scale;
    public AnimatableFloatValue rotation;
    public AnimatableFloatValue skew;
    public AnimatableFloatValue skewAxis;
    /**
     * opacity uses integer keyframes, while startOpacity and endOpacity use float keyframes.
     */
    public AnimatableIntegerValue opacity;
    public AnimatableFloatValue startOpacity;
    public AnimatableFloatValue endOpacity;
}
