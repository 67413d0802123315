// Stands in for the animation library's drawable: value callbacks are kept per key path and
// property; a colour-filter callback sets the drawable's colour filter. Frames are not drawn.
package animation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import animation.keyframe.KeyframeValueProvider;
import animation.keypath.KeyPath;

public class AnimatedDrawable extends Drawable {
    /**
     * Each entry is {keyPath, property, callback}; entries are only appended, so repeated keys are
     * all kept.
     */
    public final List<Object[]> valueCallbacks = new ArrayList<>();
    private ColorFilter colorFilter;
    /**
     * Starts fully opaque, at the top of the 0..255 range.
     */
    private int alpha = 255;

    public void addValueCallback(KeyPath keyPath, Object property, KeyframeValueProvider callback) {
        valueCallbacks.add(new Object[]{keyPath, property, callback});
        // Property keys are compared by identity. The callback is asked once, with null, for its
        // value, which must be a ColorFilter or null or the cast throws; a later colour-filter
        // callback replaces the filter.
        if (property == PropertyKeys.COLOR_FILTER) {
            setColorFilter((ColorFilter) callback.getValue(null));
        }
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // Stored values take effect only through a redraw, which invalidateSelf asks of the
        // drawable's callback.
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
