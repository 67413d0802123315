/*
 * Wraps the worm's edge animation in a set with a height animation, so the body narrows while the
 * edges move.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import app.ui.animation.AnimatorCache;

/**
 * A worm animation whose body also thins to half its height and back while it moves.
 */
public class ThinWormAnimation extends WormAnimation {
    public ThinWormAnimation(AnimatorCache.AnimationListener listener) {
        super(listener);
    }

    @Override
    public WormAnimation with(int coordinateStart, int coordinateEnd, int radius, boolean isRightSide) {
        super.with(coordinateStart, coordinateEnd, radius, isRightSide);
        // super.with has just put the worm's own set in animator; it is kept here because animator
        // is replaced by the outer set below.
        Animator worm = animator;
        // Radius 8 gives 16, 8, 16: the height halves at mid-time and returns.
        ValueAnimator thin = ValueAnimator.ofInt(radius * 2, radius, radius * 2);
        thin.setDuration(animationDuration);
        thin.addUpdateListener(animation -> {
            value.height = (int) animation.getAnimatedValue();
            notifyValue();
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(worm, thin);
        animator = set;
        value.height = radius * 2;
        return this;
    }
}
