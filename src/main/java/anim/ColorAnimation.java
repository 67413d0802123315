/*
 * Animates two colours at once on one ValueAnimator, one under the forward name and one under the
 * reverse name, and copies both into the shared AnimationValue before each listener call. The
 * holders come from createColorPropertyHolder and a subclass such as ScaleAnimation sets them on
 * the animator; until then onUpdate keeps the old values.
 */
package anim;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ui.animation.AnimatorCache;

/**
 * Fades the selected dot from the unselected colour to the selected one, and the old dot back.
 */
public class ColorAnimation extends BaseAnimation {
    public int selectedColor = Color.WHITE;
    public int unselectedColor = Color.parseColor("#33ffffff");

    public ColorAnimation(AnimatorCache.AnimationListener listener) {
        super(listener);
    }

    @Override
    public Animator createAnimator() {
        // createAnimator runs from the BaseAnimation constructor, before this class's field
        // initialisers, so it must not read the two colours.
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(DEFAULT_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(this::onUpdate);
        return animator;
    }

    public PropertyValuesHolder createColorPropertyHolder(boolean reverse) {
        PropertyValuesHolder holder = reverse
                ? PropertyValuesHolder.ofInt("ANIMATION_COLOR_REVERSE", selectedColor, unselectedColor)
                : PropertyValuesHolder.ofInt("ANIMATION_COLOR", unselectedColor, selectedColor);
        // ArgbEvaluator blends each channel apart; IntEvaluator would blend the packed integer and
        // pass through unrelated colours.
        holder.setEvaluator(new ArgbEvaluator());
        return holder;
    }

    public void onUpdate(ValueAnimator animation) {
        value.color = animated(animation, "ANIMATION_COLOR", value.color);
        value.colorReverse = animated(animation, "ANIMATION_COLOR_REVERSE", value.colorReverse);
        notifyValue();
    }
}
