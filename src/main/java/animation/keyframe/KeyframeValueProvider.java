/*
 * Declares one method that maps a keyframe builder to a value.
 */
package animation.keyframe;

public interface KeyframeValueProvider {
    Object getValue(KeyframeBuilder keyframe);
}
