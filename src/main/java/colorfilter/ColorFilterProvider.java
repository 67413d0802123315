/*
 * Keyframe value provider that ignores the frame and returns the ColorFilter given at
 * construction, so the animated property stays fixed at that filter.
 */
package colorfilter;

import android.graphics.ColorFilter;

import animation.keyframe.KeyframeBuilder;
import animation.keyframe.KeyframeValueProvider;

public final class ColorFilterProvider implements KeyframeValueProvider {
    public final ColorFilter colorFilter;

    public ColorFilterProvider(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public Object getValue(KeyframeBuilder frame) {
        return colorFilter;
    }
}
