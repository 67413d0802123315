/*
 * Holds at most one instance of each indicator animation type plus the listener they report to;
 * AnimationApplier fills each slot on first use and reuses it afterwards.
 */
package app.ui.animation;

import anim.ColorAnimation;
import anim.FillAnimation;
import anim.ScaleAnimation;
import anim.ScaleDownAnimation;
import anim.SlideAnimation;
import anim.SwapAnimation;
import anim.ThinWormAnimation;
import anim.WormAnimation;

import com.meltara.speech.animation.DropAnimation;

public class AnimatorCache {
    /**
     * Receives each animated value, or null from AnimationApplier when no animation is set.
     */
    public interface AnimationListener {
        void onValueUpdated(Object value);
    }

    public ColorAnimation colorAnimation;

    public ScaleAnimation scaleAnimation;

    public WormAnimation wormAnimation;

    public SlideAnimation slideAnimation;

    public FillAnimation fillAnimation;

    public ThinWormAnimation thinWormAnimation;

    public DropAnimation dropAnimation;

    public SwapAnimation swapAnimation;

    public ScaleDownAnimation scaleDownAnimation;

    /**
     * Handed to each animation when AnimationApplier creates it.
     */
    public AnimationListener listener;

    public AnimatorCache(AnimationListener callback) {
        this.listener = callback;
    }
}
