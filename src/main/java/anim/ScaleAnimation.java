/*
 * Adds a radius change to the colour animation and puts all four holders on the one ValueAnimator
 * in with(); until with() runs, the animator has no holders and updates change no field. onUpdate
 * stores the scaled radii in the radius fields, then the colour update fills the colours and
 * notifies once.
 */
package anim;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import app.ui.animation.AnimatorCache;

/**
 * A colour animation whose selected dot also grows from its radius by the scale factor.
 */
public class ScaleAnimation extends ColorAnimation {
    public int radius;
    public float scaleFactor;

    public ScaleAnimation(AnimatorCache.AnimationListener listener) {
        super(listener);
    }

    /**
     * The fields are set first because the holders read them; setValues replaces any holders from
     * an earlier call.
     */
    public ScaleAnimation with(int unselectedColor, int selectedColor, int radius, float scaleFactor) {
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        this.radius = radius;
        this.scaleFactor = scaleFactor;
        ((ValueAnimator) animator).setValues(createColorPropertyHolder(false), createColorPropertyHolder(true),
                createRadiusHolder(false), createRadiusHolder(true));
        return this;
    }

    public PropertyValuesHolder createRadiusHolder(boolean reverse) {
        // Truncated: radius 10 and factor 1.5 give 15, so forward goes from 15 to 10 and reverse
        // from 10 to 15.
        int scaled = (int) (radius * scaleFactor);
        PropertyValuesHolder holder = reverse
                ? PropertyValuesHolder.ofInt("ANIMATION_SCALE_REVERSE", radius, scaled)
                : PropertyValuesHolder.ofInt("ANIMATION_SCALE", scaled, radius);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }

    @Override
    public void onUpdate(ValueAnimator animation) {
        value.radius = animated(animation, "ANIMATION_SCALE", value.radius);
        value.radiusReverse = animated(animation, "ANIMATION_SCALE_REVERSE", value.radiusReverse);
        super.onUpdate(animation);
    }
}
