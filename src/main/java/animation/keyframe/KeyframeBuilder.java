/*
 * Provides a builder whose setValues accepts the keyframe inputs, stores none of them and returns
 * the same instance for chaining.
 */
package animation.keyframe;

public class KeyframeBuilder {
    public KeyframeBuilder setValues(float previousProgress,
                             float currentProgress,
                             Object startValue,
                             Object endValue,
                             float linearKeyframeProgress,
                             float distanceToEndFrame,
                             float animationProgress) {
        return this;
    }
}
