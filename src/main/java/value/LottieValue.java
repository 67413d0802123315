package value;

/**
 * Supplies an animated property's value in place of its keyframes' own.
 */
public interface LottieValue {
    /**
     * The returned value is used in place of interpolating startValue to endValue.
     */
    Object getValue(float startFrame, float endFrame, Object startValue, Object endValue,
                    float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress);
}
