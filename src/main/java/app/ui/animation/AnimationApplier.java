/*
 * Starts or seeks the indicator animation chosen by IndicatorConfig. applyAnimation reads the
 * animation type and the current colors, radius, positions and duration from config, creates the
 * matching animation object once and keeps it in AnimatorCache, and pushes new start and end
 * values into its animator when they differ from the stored ones. It then sets the duration and
 * stores the animation in currentAnimator. Callers set reverse and progress before calling: when
 * reverse is true the animation is moved to progress with setProgress, otherwise it is started.
 * Every animation reports to the cache's listener, which is the constructor's callback.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import anim.BaseAnimation;
import anim.ColorAnimation;
import anim.FillAnimation;
import anim.ScaleAnimation;
import anim.ScaleDownAnimation;
import anim.SlideAnimation;
import anim.SwapAnimation;
import anim.ThinWormAnimation;
import anim.WormAnimation;

import com.meltara.speech.animation.DropAnimation;
import com.meltara.speech.orientation.Orientation;
import com.meltara.speech.voicereadsdk.ui.widget.indicator.IndicatorManager;

import coordinate.CoordinateUtils;

import indicator.IndicatorConfig;

public class AnimationApplier {

    /**
     * When true, applyAnimation seeks the chosen animation to progress instead of starting it.
     */
    public boolean reverse;

    /**
     * Only read when reverse is true, and passed unchanged to setProgress.
     */
    public float progress;

    /**
     * Holds one lazily created instance per animation type, so repeated calls reuse the same
     * animators.
     */
    public AnimatorCache cache;

    /**
     * The same object is given to the cache as the listener for every animation; the NONE case
     * also requires it to be an IndicatorManager.
     */
    public AnimatorCache.AnimationListener callback;

    /**
     * The animation most recently started or seeked; it stays unchanged for NONE and unknown
     * types.
     */
    public BaseAnimation currentAnimator;

    /**
     * Read afresh on every applyAnimation call, so config changes take effect on the next call.
     */
    public IndicatorConfig config;

    public AnimationApplier(IndicatorConfig indicatorConfig, AnimatorCache.AnimationListener callback) {
        cache = new AnimatorCache(callback);
        this.callback = callback;
        this.config = indicatorConfig;
    }

    /**
     * Must be called again after any change to config, reverse or progress, since their values are
     * copied only here.
     */
    public final void applyAnimation() {
        switch (config.getAnimationType()) {
            // With no animation the listener is told directly with a null value; the cast throws
            // ClassCastException if the callback is not an IndicatorManager.
            case NONE:
                ((IndicatorManager) callback).onValueUpdated(null);
                break;

            case COLOR: {
                int selectedColor = config.selectedColor;
                int unselectedColor = config.unselectedColor;
                long duration = config.animationDuration;
                // The animation object is built on first use and kept in the cache for later
                // calls.
                if (cache.colorAnimation == null) {
                    cache.colorAnimation = new ColorAnimation(cache.listener);
                }
                ColorAnimation animation = cache.colorAnimation;
                // Holders are rebuilt only when the animator already exists and a color changed;
                // the normal and reversed color holders are replaced together so both use the new
                // colors.
                if (animation.animator != null
                        && (animation.unselectedColor != unselectedColor || animation.selectedColor != selectedColor)) {
                    animation.unselectedColor = unselectedColor;
                    animation.selectedColor = selectedColor;
                    PropertyValuesHolder colorHolder = animation.createColorPropertyHolder(false);
                    PropertyValuesHolder reverseColorHolder = animation.createColorPropertyHolder(true);
                    ((ValueAnimator) animation.animator).setValues(colorHolder, reverseColorHolder);
                }
                // The configured duration is applied to the cached animation before it becomes the
                // current one.
                currentAnimator = animation.duration(duration);
                // Every case ends with this choice: seek to progress when reverse is set,
                // otherwise start the animation.
                if (reverse) {
                    currentAnimator.setProgress(progress);
                } else {
                    currentAnimator.start();
                }
            }
            break;

            case SCALE: {
                int selectedColor = config.selectedColor;
                int unselectedColor = config.unselectedColor;
                int radius = config.radius;
                float scaleFactor = config.scaleFactor;
                long duration = config.animationDuration;
                if (cache.scaleAnimation == null) {
                    cache.scaleAnimation = new ScaleAnimation(cache.listener);
                }
                // with receives the current colors, radius and scale factor on every call, so this
                // case needs no separate change check.
                currentAnimator = cache.scaleAnimation.with(unselectedColor, selectedColor, radius, scaleFactor)
                        .duration(duration);
                if (reverse) {
                    currentAnimator.setProgress(progress);
                } else {
                    currentAnimator.start();
                }
            }
            break;

            case WORM: {
                boolean interactive = config.interactiveAnimation;
                // Interactive mode animates from the selected position toward the one being
                // selected, otherwise from the previously selected position to the selected one.
                // Example: last 0, selected 2, selecting 3 gives 2 to 3 when interactive and 0 to
                // 2 when not.
                int positionStart = (interactive ? config.selectedPosition : config.lastSelectedPosition);
                int positionEnd = (interactive ? config.selectingPosition : config.selectedPosition);
                // Positions are turned into coordinates by CoordinateUtils using the config.
                int coordinateStart = CoordinateUtils.getCoordinate(config, positionStart);
                int coordinateEnd = CoordinateUtils.getCoordinate(config, positionEnd);
                // True only when moving to a higher position, e.g. 1 to 3; equal positions or 3 to
                // 1 give false.
                boolean isRightSide = positionEnd > positionStart;
                int radius = config.radius;
                long duration = config.animationDuration;
                if (cache.wormAnimation == null) {
                    cache.wormAnimation = new WormAnimation(cache.listener);
                }
                currentAnimator = cache.wormAnimation.with(coordinateStart, coordinateEnd, radius, isRightSide)
                        .withDuration(duration);
                if (reverse) {
                    currentAnimator.setProgress(progress);
                } else {
                    currentAnimator.start();
                }
            }
            break;

            case SLIDE: {
                boolean interactive = config.interactiveAnimation;
                int positionStart = (interactive ? config.selectedPosition : config.lastSelectedPosition);
                int positionEnd = (interactive ? config.selectingPosition : config.selectedPosition);
                int coordinateStart = CoordinateUtils.getCoordinate(config, positionStart);
                int coordinateEnd = CoordinateUtils.getCoordinate(config, positionEnd);
                long duration = config.animationDuration;
                if (cache.slideAnimation == null) {
                    cache.slideAnimation = new SlideAnimation(cache.listener);
                }
                SlideAnimation animation = cache.slideAnimation;
                // As in the color case, but one coordinate holder under ANIMATION_COORDINATE
                // replaces the old values, with an IntEvaluator so values stay integers.
                if (animation.animator != null
                        && (animation.coordinateStart != coordinateStart || animation.coordinateEnd != coordinateEnd)) {
                    animation.coordinateStart = coordinateStart;
                    animation.coordinateEnd = coordinateEnd;
                    PropertyValuesHolder holder = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE", coordinateStart, coordinateEnd);
                    holder.setEvaluator(new IntEvaluator());
                    ((ValueAnimator) animation.animator).setValues(holder);
                }
                currentAnimator = animation.duration(duration);
                if (reverse) {
                    currentAnimator.setProgress(progress);
                } else {
                    currentAnimator.start();
                }
            }
            break;

            case FILL: {
                int selectedColor = config.selectedColor;
                int unselectedColor = config.unselectedColor;
                int radius = config.radius;
                int stroke = config.stroke;
                long duration = config.animationDuration;
                if (cache.fillAnimation == null) {
                    cache.fillAnimation = new FillAnimation(cache.listener);
                }
                FillAnimation animation = cache.fillAnimation;
                // Radius and stroke changes also trigger a rebuild here; the four compared values
                // feed six holders, a normal and a reversed one for color, radius and stroke.
                if (animation.animator != null
                        && (animation.unselectedColor != unselectedColor || animation.selectedColor != selectedColor
                        || animation.radius != radius || animation.stroke != stroke)) {
                    animation.unselectedColor = unselectedColor;
                    animation.selectedColor = selectedColor;
                    animation.radius = radius;
                    animation.stroke = stroke;
                    PropertyValuesHolder colorHolder = animation.createColorPropertyHolder(false);
                    PropertyValuesHolder reverseColorHolder = animation.createColorPropertyHolder(true);
                    PropertyValuesHolder radiusHolder = animation.createRadiusPropertyHolder(false);
                    PropertyValuesHolder reverseRadiusHolder = animation.createRadiusPropertyHolder(true);
                    PropertyValuesHolder strokeHolder = animation.createStrokePropertyHolder(false);
                    PropertyValuesHolder reverseStrokeHolder = animation.createStrokePropertyHolder(true);
                    ((ValueAnimator) animation.animator).setValues(colorHolder, reverseColorHolder, radiusHolder,
                            reverseRadiusHolder, strokeHolder, reverseStrokeHolder);
                }
                currentAnimator = animation.duration(duration);
                if (reverse) {
                    currentAnimator.setProgress(progress);
                } else {
                    currentAnimator.start();
                }
            }
            break;

            case THIN_WORM: {
                boolean interactive = config.interactiveAnimation;
                int positionStart = (interactive ? config.selectedPosition : config.lastSelectedPosition);
                int positionEnd = (interactive ? config.selectingPosition : config.selectedPosition);
                int coordinateStart = CoordinateUtils.getCoordinate(config, positionStart);
                int coordinateEnd = CoordinateUtils.getCoordinate(config, positionEnd);
                boolean isRightSide = positionEnd > positionStart;
                int radius = config.radius;
                long duration = config.animationDuration;
                if (cache.thinWormAnimation == null) {
                    cache.thinWormAnimation = new ThinWormAnimation(cache.listener);
                }
                // The result of with is cast back to ThinWormAnimation so its duration field can
                // be set directly.
                ThinWormAnimation animation = (ThinWormAnimation) cache.thinWormAnimation
                        .with(coordinateStart, coordinateEnd, radius, isRightSide);
                // The duration is stored on the object and also applied to the animator when it is
                // a ValueAnimator; instanceof is false for a null animator, so an unbuilt one is
                // skipped.
                animation.animationDuration = duration;
                Animator animator = animation.animator;
                if (animator instanceof ValueAnimator) {
                    animator.setDuration(duration);
                }
                currentAnimator = animation;
                if (reverse) {
                    currentAnimator.setProgress(progress);
                } else {
                    currentAnimator.start();
                }
            }
            break;

            case DROP: {
                boolean interactive = config.interactiveAnimation;
                int positionStart = (interactive ? config.selectedPosition : config.lastSelectedPosition);
                int positionEnd = (interactive ? config.selectingPosition : config.selectedPosition);

                int coordinateStart = CoordinateUtils.getCoordinate(config, positionStart);
                int coordinateEnd = CoordinateUtils.getCoordinate(config, positionEnd);

                int height = config.height;
                int width = config.width;
                // For any orientation other than HORIZONTAL, width replaces height in the height
                // range below.
                if (config.getOrientation() != Orientation.HORIZONTAL) {
                    height = width;
                }

                int radius = config.radius;
                // heightStart is height plus three radii and heightEnd is height plus one radius;
                // with radius 6 and height 20 that is 38 and 26.
                int heightStart = radius * 3 + height;
                int heightEnd = height + radius;

                long duration = config.animationDuration;

                if (cache.dropAnimation == null) {
                    cache.dropAnimation = new DropAnimation(cache.listener);
                }
                DropAnimation animation = cache.dropAnimation;
                // The duration is recorded before the rebuild check so a rebuilt set uses the new
                // value.
                animation.animationDuration = duration;
                Animator animator = animation.animator;
                // setDuration only applies when the animator is a ValueAnimator; after a rebuild
                // it is an AnimatorSet, whose children carry their own durations.
                if (animator instanceof ValueAnimator) {
                    animator.setDuration(duration);
                }
                // The set is replaced only when a coordinate, a height bound or the radius differs
                // from the values stored on the animation.
                if (animation.widthStart != coordinateStart || animation.widthEnd != coordinateEnd
                        || animation.heightStart != heightStart || animation.heightEnd != heightEnd
                        || animation.radius != radius) {
                    AnimatorSet set = new AnimatorSet();
                    set.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.animator = set;
                    animation.widthStart = coordinateStart;
                    animation.widthEnd = coordinateEnd;
                    animation.heightStart = heightStart;
                    animation.heightEnd = heightEnd;
                    animation.radius = radius;
                    // The radius shrinks to two thirds, truncated: 6 gives 4, 5 gives 3.
                    int radiusEnd = (int) (radius / 1.5);
                    long fullDuration = animation.animationDuration;
                    // Integer halving: 300 ms gives 150, and 301 also gives 150.
                    long halfDuration = fullDuration / 2L;
                    // Width runs for the full duration while height and radius go forward in the
                    // first half and back in the second, so together they span the same time.
                    ValueAnimator widthAnimator = animation.createValueAnimator(coordinateStart, coordinateEnd,
                            fullDuration, DropAnimation.ValueType.Width);
                    ValueAnimator heightForward = animation.createValueAnimator(heightStart, heightEnd,
                            halfDuration, DropAnimation.ValueType.Height);
                    ValueAnimator radiusForward = animation.createValueAnimator(radius, radiusEnd,
                            halfDuration, DropAnimation.ValueType.Radius);
                    ValueAnimator heightBackward = animation.createValueAnimator(heightEnd, heightStart,
                            halfDuration, DropAnimation.ValueType.Height);
                    // In the builder chain below, heightForward, radiusForward and widthAnimator
                    // start together, and both backward animators start when heightForward ends.
                    ValueAnimator radiusBackward = animation.createValueAnimator(radiusEnd, radius,
                            halfDuration, DropAnimation.ValueType.Radius);
                    ((AnimatorSet) animation.animator).play(heightForward).with(radiusForward).with(widthAnimator)
                            .before(heightBackward).before(radiusBackward);
                }
                currentAnimator = animation;
                if (reverse) {
                    currentAnimator.setProgress(progress);
                } else {
                    currentAnimator.start();
                }
            }
            break;

            case SWAP: {
                boolean interactive = config.interactiveAnimation;
                int positionStart = (interactive ? config.selectedPosition : config.lastSelectedPosition);
                int positionEnd = (interactive ? config.selectingPosition : config.selectedPosition);
                int coordinateStart = CoordinateUtils.getCoordinate(config, positionStart);
                int coordinateEnd = CoordinateUtils.getCoordinate(config, positionEnd);
                long duration = config.animationDuration;
                if (cache.swapAnimation == null) {
                    cache.swapAnimation = new SwapAnimation(cache.listener);
                }
                SwapAnimation animation = cache.swapAnimation;
                // Both holders are rewritten together: ANIMATION_COORDINATE runs start to end and
                // ANIMATION_COORDINATE_REVERSE end to start, e.g. 10 to 50 and 50 to 10.
                if (animation.animator != null
                        && (animation.coordinateStart != coordinateStart || animation.coordinateEnd != coordinateEnd)) {
                    animation.coordinateStart = coordinateStart;
                    animation.coordinateEnd = coordinateEnd;
                    PropertyValuesHolder holder = animation.createPropertyHolder("ANIMATION_COORDINATE", coordinateStart, coordinateEnd);
                    PropertyValuesHolder reverseHolder = animation.createPropertyHolder("ANIMATION_COORDINATE_REVERSE", coordinateEnd, coordinateStart);
                    ((ValueAnimator) animation.animator).setValues(holder, reverseHolder);
                }
                currentAnimator = animation.duration(duration);
                if (reverse) {
                    currentAnimator.setProgress(progress);
                } else {
                    currentAnimator.start();
                }
            }
            break;

            case SCALE_DOWN: {
                int selectedColor = config.selectedColor;
                int unselectedColor = config.unselectedColor;
                int radius = config.radius;
                float scaleFactor = config.scaleFactor;
                long duration = config.animationDuration;
                if (cache.scaleDownAnimation == null) {
                    cache.scaleDownAnimation = new ScaleDownAnimation(cache.listener);
                }
                // As in SCALE, the current values go through with on every call.
                currentAnimator = cache.scaleDownAnimation.with(unselectedColor, selectedColor, radius, scaleFactor)
                        .duration(duration);
                if (reverse) {
                    currentAnimator.setProgress(progress);
                } else {
                    currentAnimator.start();
                }
            }
            break;

            // Unlisted types leave currentAnimator and every cached animation untouched.
            default:
                break;
        }
    }
}
