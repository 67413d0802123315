/*
 * Holds a property's keyframe list and a progress value, and setProgress notifies listeners when
 * that value changes. getValue finds the keyframe that holds the progress and turns the progress
 * into that keyframe's eased fraction. It then either hands everything to an installed LottieValue
 * or interpolates the start and end values by type. Subclasses override getValueAt to change how
 * the fraction becomes a value.
 */
package animation3;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import animation.keyframe.Keyframe2;
import animation.keyframe.ScaleXY;
import value.LottieValue;

/**
 * An animated property: its keyframes, the current progress from 0 to 1 and the value there,
 * interpolated between the current keyframe's start and end values.
 */
public class BaseKeyframe {
    /**
     * This is a raw list, and every entry must be an AnimationListener, since notifyListeners
     * casts each one.
     */
    public final List<Object> listeners = new ArrayList<>();
    public final List keyframes;
    public LottieValue valueCallback;
    public float progress;

    public BaseKeyframe(List keyframes) {
        this.keyframes = keyframes;
    }

    public void setValueCallback(LottieValue callback) {
        valueCallback = callback;
    }

    public void setProgress(float progress) {
        // Setting the same progress again does not notify listeners.
        if (progress != this.progress) {
            this.progress = progress;
            notifyListeners();
        }
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            ((AnimationListener) listeners.get(i)).onAnimationUpdate();
        }
    }

    public float getEndProgress() {
        // An empty list counts as ending at progress 1.
        return keyframes.isEmpty() ? 1f : ((Keyframe2) keyframes.get(keyframes.size() - 1)).getEndProgress();
    }

    /** The keyframe that holds the current progress, or the last one after the end. */
    public Keyframe2 currentKeyframe() {
        for (Object item : keyframes) {
            Keyframe2 keyframe = (Keyframe2) item;
            if (progress < keyframe.getEndProgress()) {
                return keyframe;
            }
        }
        // Progress at or past the last end lands on the last keyframe. With an empty list, this
        // get(-1) throws IndexOutOfBoundsException.
        return (Keyframe2) keyframes.get(keyframes.size() - 1);
    }

    public Object getValue() {
        Keyframe2 keyframe = currentKeyframe();
        float start = keyframe.getStartProgress();
        float span = keyframe.getEndProgress() - start;
        // Example: a keyframe spanning 0.2 to 0.6 at progress 0.3 gives (0.3 - 0.2) / 0.4 = 0.25.
        // Static keyframes and zero or negative spans give 0.
        float linear = keyframe.isStatic() || span <= 0 ? 0f : Math.max(0f, Math.min(1f, (progress - start) / span));
        Interpolator interpolator = keyframe.interpolator;
        float per = interpolator == null ? linear : interpolator.getInterpolation(linear);
        if (valueCallback != null) {
            return valueCallback.getValue(keyframe.startFrame, keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, linear, per, progress);
        }
        return getValueAt(keyframe, per);
    }

    /** The value a fraction {@code per} of the way from the keyframe's start value to its end. */
    public Object getValueAt(Keyframe2 keyframe, float per) {
        Object from = keyframe.startValue;
        // A null end value makes the keyframe hold its start value.
        Object to = keyframe.endValue == null ? from : keyframe.endValue;
        if (from instanceof Float) {
            return lerp((Float) from, (Float) to, per);
        }
        if (from instanceof Integer) {
            // Integers are interpolated as floats and then rounded: 10 to 20 at 0.26 gives 12.6,
            // which rounds to 13.
            return Math.round(lerp((Integer) from, (Integer) to, per));
        }
        if (from instanceof PointF) {
            PointF a = (PointF) from;
            PointF b = (PointF) to;
            return new PointF(lerp(a.x, b.x, per), lerp(a.y, b.y, per));
        }
        if (from instanceof ScaleXY) {
            ScaleXY a = (ScaleXY) from;
            ScaleXY b = (ScaleXY) to;
            return new ScaleXY(lerp(a.scaleX, b.scaleX, per), lerp(a.scaleY, b.scaleY, per));
        }
        // Other types step: they keep the start value until the fraction reaches 1.
        return per < 1f ? from : to;
    }

    private static float lerp(float from, float to, float per) {
        return from + (to - from) * per;
    }
}
