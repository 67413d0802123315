package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.ui.animation.AnimatorCache;

/**
 * Moves the selected dot like a worm: its front edge reaches the next dot first, then its back
 * edge follows, each in half the time.
 */
public class WormAnimation extends BaseAnimation {
    public int coordinateStart;
    public int coordinateEnd;
    public int radius;
    public boolean isRightSide;

    public WormAnimation(AnimatorCache.AnimationListener listener) {
        super(listener);
    }

    @Override
    public Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        return set;
    }

    public WormAnimation with(int coordinateStart, int coordinateEnd, int radius, boolean isRightSide) {
        this.coordinateStart = coordinateStart;
        this.coordinateEnd = coordinateEnd;
        this.radius = radius;
        this.isRightSide = isRightSide;
        // From the left edge of the old dot to the right edge of the new one, or the mirror.
        int fromStart = isRightSide ? coordinateStart - radius : coordinateStart + radius;
        int fromEnd = isRightSide ? coordinateStart + radius : coordinateStart - radius;
        int toStart = isRightSide ? coordinateEnd - radius : coordinateEnd + radius;
        int toEnd = isRightSide ? coordinateEnd + radius : coordinateEnd - radius;
        long half = animationDuration / 2;
        ValueAnimator front = edgeAnimator(fromEnd, toEnd, half, false);
        ValueAnimator back = edgeAnimator(fromStart, toStart, half, true);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playSequentially(front, back);
        animator = set;
        value.rectStart = fromStart;
        value.rectEnd = fromEnd;
        return this;
    }

    public BaseAnimation withDuration(long duration) {
        animationDuration = duration;
        if (animator instanceof AnimatorSet) {
            for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                // Each edge takes half the time. A thin worm's set holds the worm's own set, whose
                // edges take that half from it, and the thinning, which lasts the whole time.
                boolean thinning = this instanceof ThinWormAnimation && !(child instanceof AnimatorSet);
                child.setDuration(thinning ? duration : duration / 2);
            }
        }
        return this;
    }

    private ValueAnimator edgeAnimator(int from, int to, long duration, boolean backEdge) {
        ValueAnimator edge = ValueAnimator.ofInt(from, to);
        edge.setDuration(duration);
        edge.addUpdateListener(animation -> {
            int position = (int) animation.getAnimatedValue();
            if (backEdge == isRightSide) {
                value.rectStart = position;
            } else {
                value.rectEnd = position;
            }
            notifyValue();
        });
        return edge;
    }
}
