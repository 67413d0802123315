/*
 * Runs two coordinates on one ValueAnimator, a forward one and a reverse one, so two dots can
 * cross; each frame copies both into the shared AnimationValue and notifies once. Holders made
 * with createPropertyHolder take effect only under the two names the update reads.
 */
package anim;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ui.animation.AnimatorCache;

/**
 * Swaps two dots: the selected one moves forward while the other moves back.
 */
public class SwapAnimation extends BaseAnimation {
    /** -1 until the first coordinates are set. */
    public int coordinateStart = -1;
    public int coordinateEnd = -1;

    public SwapAnimation(AnimatorCache.AnimationListener listener) {
        super(listener);
    }

    @Override
    public Animator createAnimator() {
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(DEFAULT_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            value.coordinate = animated(animation, "ANIMATION_COORDINATE", value.coordinate);
            // A missing holder leaves its field as it was.
            value.coordinateReverse = animated(animation, "ANIMATION_COORDINATE_REVERSE", value.coordinateReverse);
            notifyValue();
        });
        return animator;
    }

    /**
     * Any name may be given; for example ("ANIMATION_COORDINATE", 20, 60) moves the forward dot
     * from 20 to 60 over the duration.
     */
    public PropertyValuesHolder createPropertyHolder(String name, int start, int end) {
        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(name, start, end);
        holder.setEvaluator(new IntEvaluator());
        return holder;
    }
}
