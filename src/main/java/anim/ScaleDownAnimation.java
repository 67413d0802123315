package anim;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;

import app.ui.animation.AnimatorCache;

/**
 * A scale animation the other way round: the selected dot shrinks by the scale factor.
 */
public class ScaleDownAnimation extends ScaleAnimation {
    public ScaleDownAnimation(AnimatorCache.AnimationListener listener) {
        super(listener);
    }

    /**
     * This swaps the ends of ScaleAnimation's holders; radius 10 with factor 0.5 makes the forward
     * holder run from 10 to 5.
     */
    @Override
    public PropertyValuesHolder createRadiusHolder(boolean reverse) {
        int scaled = (int) (radius * scaleFactor);
        PropertyValuesHolder holder = reverse
                ? PropertyValuesHolder.ofInt("ANIMATION_SCALE_REVERSE", scaled, radius)
                : PropertyValuesHolder.ofInt("ANIMATION_SCALE", radius, scaled);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }
}
