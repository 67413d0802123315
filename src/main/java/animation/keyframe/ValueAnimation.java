/*
 * Produces a value for an animation frame by passing the frame inputs through its own builder and
 * then convertValue. By default convertValue returns the stored value unchanged.
 */
package animation.keyframe;

import animation.callback.ValueCallback;

public class ValueAnimation {
    public Object value = null;
    public final KeyframeBuilder builder = new KeyframeBuilder();
    public ValueAnimation() {}
    public ValueAnimation(Object value) {
        this.value = value;
    }
    public final void setCallback(ValueCallback valueCallback) {
    }
    public final Object computeValue(float previousProgress, float currentProgress, Object startValue, Object endValue, float linearKeyframeProgress,
                                float distanceToEndFrame, float animationProgress) {
        return convertValue(builder.setValues(previousProgress, currentProgress, startValue, endValue, linearKeyframeProgress, distanceToEndFrame, animationProgress));
    }
    /**
     * Public and non-final, so subclasses can derive a value. The argument is ignored here.
     */
    public Object convertValue(KeyframeBuilder keyframe) {
        return value;
    }
}
