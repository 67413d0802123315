/*
 * Adds radius and stroke holders to the colour animation, both built from the radius and stroke
 * fields, which must be set before the holders are made. onUpdate fills the four size fields and
 * then lets the colour update fill the colours and notify, so the listener gets one call with all
 * values current.
 */
package anim;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import app.ui.animation.AnimatorCache;

/**
 * A colour animation whose dots fill in: the selected dot's ring thickens to a full disc and the
 * old dot's thins back to its stroke.
 */
public class FillAnimation extends ColorAnimation {
    public int radius;
    public int stroke;

    public FillAnimation(AnimatorCache.AnimationListener listener) {
        super(listener);
    }

    public PropertyValuesHolder createRadiusPropertyHolder(boolean reverse) {
        // Integer division: radius 7 gives 3. Forward goes from radius to half (10 to 5), reverse
        // back (5 to 10).
        int half = radius / 2;
        PropertyValuesHolder holder = reverse
                ? PropertyValuesHolder.ofInt("ANIMATION_RADIUS_REVERSE", half, radius)
                : PropertyValuesHolder.ofInt("ANIMATION_RADIUS", radius, half);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }

    public PropertyValuesHolder createStrokePropertyHolder(boolean reverse) {
        // With stroke 2 and radius 10, forward goes from 2 to 10 and reverse from 10 to 2.
        PropertyValuesHolder holder = reverse
                ? PropertyValuesHolder.ofInt("ANIMATION_STROKE_REVERSE", radius, stroke)
                : PropertyValuesHolder.ofInt("ANIMATION_STROKE", stroke, radius);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }

    @Override
    public void onUpdate(ValueAnimator animation) {
        value.radius = animated(animation, "ANIMATION_RADIUS", value.radius);
        value.radiusReverse = animated(animation, "ANIMATION_RADIUS_REVERSE", value.radiusReverse);
        value.stroke = animated(animation, "ANIMATION_STROKE", value.stroke);
        value.strokeReverse = animated(animation, "ANIMATION_STROKE_REVERSE", value.strokeReverse);
        super.onUpdate(animation);
    }
}
