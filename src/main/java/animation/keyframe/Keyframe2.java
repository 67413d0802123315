/*
 * Holds one animation keyframe: start and end values, frames, an optional interpolator and spatial
 * tangents. It converts its frame span into fractions of the composition's duration.
 * getStartProgress and getEndProgress compute these fractions once and cache them, and
 * getEndProgress builds on getStartProgress. Without a composition they are fixed at 0 and 1.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import animation.model.Composition;
import text.StringUtils;

public class Keyframe2 {
    public final Composition composition;
    public final Object startValue;
    public final Object endValue;
    public final Interpolator interpolator;
    /**
     * Float.MIN_VALUE, the smallest positive float, marks a progress that has not been computed
     * yet, for both caches.
     */
    public float cachedEndProgress = Float.MIN_VALUE;
    public float cachedStartProgress = Float.MIN_VALUE;
    public final float startFrame;
    /**
     * A null end frame makes getEndProgress return 1.
     */
    public Float endFrame;
    public PointF spatialInTangent = null;
    public PointF spatialOutTangent = null;

    // Static keyframe without composition: start and end share one value.
    public Keyframe2(Object value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }
    public Keyframe2(Composition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
    public float getEndProgress() {
        if (this.composition == null) {
            return 1f;
        }
        if (this.cachedEndProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                cachedEndProgress = 1;
            } else {
                float startProgress = getStartProgress();
                float frameLength = endFrame - startFrame;
                // Example: composition start 0, duration 60 and frames 15 to 30 give 0.25 + 15/60
                // = 0.5. A zero duration gives Infinity or NaN from float division, not an
                // exception.
                float keyframeProgress = frameLength / this.composition.getDurationFrames();
                this.cachedEndProgress = startProgress + keyframeProgress;
            }
        }
        return this.cachedEndProgress;

    }
    public float getStartProgress() {
        if (this.composition == null) {
            return 0f;
        }
        if (this.cachedStartProgress == Float.MIN_VALUE) {
            // This is the offset from the composition's first frame divided by its duration, e.g.
            // (15 - 0) / 60 = 0.25.
            cachedStartProgress = (startFrame - composition.startFrame) / this.composition.getDurationFrames();
        }

        return cachedStartProgress;
    }
    /**
     * A null interpolator makes a keyframe static, whichever constructor built it.
     */
    public boolean isStatic() {
        return this.interpolator == null;
    }
    @Override public String toString() {
        return StringUtils.newBuilder("Keyframe{startValue=").append(this.startValue).append(", endValue=").append(this.endValue)
                .append(", startFrame=").append(this.startFrame).append(", endFrame=").append(this.endFrame)
                .append(", interpolator=").append(this.interpolator).append('}').toString();
    }
}
