package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import app.ui.animation.AnimatorCache;

/**
 * An indicator animation: it runs its animator, or is moved to a given progress, and reports each
 * new value to the listener.
 */
public abstract class BaseAnimation {
    public static final long DEFAULT_DURATION = 350L;

    public final AnimatorCache.AnimationListener listener;
    public final AnimationValue value = new AnimationValue();
    public long animationDuration = DEFAULT_DURATION;
    public Animator animator;

    public BaseAnimation(AnimatorCache.AnimationListener listener) {
        this.listener = listener;
        // This runs inside the base constructor, before subclass field initialisers, so
        // createAnimator must not rely on subclass fields.
        this.animator = createAnimator();
    }

    public abstract Animator createAnimator();

    public BaseAnimation duration(long duration) {
        animationDuration = duration;
        // Only a single ValueAnimator gets the new duration; children of a set keep theirs.
        if (animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }
        return this;
    }

    public void start() {
        // A call made while the animator is running is ignored rather than restarting it.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    /** Shows the state at a progress from 0 to 1 without running the animation. */
    public BaseAnimation setProgress(float progress) {
        // Example: progress 0.5 with 350 ms seeks to 175 ms.
        long playTime = (long) (progress * animationDuration);
        if (animator instanceof ValueAnimator) {
            seek((ValueAnimator) animator, playTime);
        } else if (animator instanceof AnimatorSet) {
            for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                if (child instanceof ValueAnimator) {
                    // A delayed child is shifted by its delay, so a child delayed by 175 ms stays
                    // at 0 until the seek passes that point.
                    seek((ValueAnimator) child, playTime - child.getStartDelay());
                }
            }
        }
        return this;
    }

    private static void seek(ValueAnimator animator, long playTime) {
        // Animators with no values set yet are skipped.
        if (animator.getValues() != null && animator.getValues().length > 0) {
            // The play time is clamped to 0..duration, so -50 becomes 0 and 400 on a 350 ms
            // animator becomes 350.
            animator.setCurrentPlayTime(Math.max(0L, Math.min(playTime, animator.getDuration())));
        }
    }

    /** The animated value of the named holder, or the current one while the holder is not set. */
    public static int animated(ValueAnimator animation, String name, int current) {
        Object v = animation.getAnimatedValue(name);
        // An unknown holder name yields null, so a subclass may read names that this animator does
        // not have.
        return v instanceof Integer ? (Integer) v : current;
    }

    public void notifyValue() {
        if (listener != null) {
            listener.onValueUpdated(value);
        }
    }
}
