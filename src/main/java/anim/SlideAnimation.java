/*
 * Moves one coordinate on a ValueAnimator and notifies on each frame; it reads only the
 * "ANIMATION_COORDINATE" holder, so value.coordinate keeps its last value until a holder of that
 * name is set on the animator.
 */
package anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ui.animation.AnimatorCache;

/**
 * Slides the selected dot from one dot's coordinate to the next.
 */
public class SlideAnimation extends BaseAnimation {
    /** -1 until the first coordinates are set. */
    public int coordinateStart = -1;
    public int coordinateEnd = -1;

    public SlideAnimation(AnimatorCache.AnimationListener listener) {
        super(listener);
    }

    @Override
    public Animator createAnimator() {
        // This runs from the base constructor, before coordinateStart and coordinateEnd are set to
        // -1.
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(DEFAULT_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            value.coordinate = animated(animation, "ANIMATION_COORDINATE", value.coordinate);
            notifyValue();
        });
        return animator;
    }
}
