/*
 * Keyframe value provider that returns null for every frame, whatever the frame holds.
 */
package colorfilter;

import animation.keyframe.KeyframeBuilder;
import animation.keyframe.KeyframeValueProvider;

public final class NullFilterProvider implements KeyframeValueProvider {
    @Override
    public Object getValue(KeyframeBuilder frame) {
        return null;
    }
}
