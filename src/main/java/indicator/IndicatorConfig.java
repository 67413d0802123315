/*
 * A mutable settings holder with public fields. The two getters supply defaults, NONE for a null
 * animation style and HORIZONTAL for a null orientation, so code that reads through them never
 * gets null, unlike code that reads the raw fields.
 */
package indicator;

import com.meltara.speech.indicator.IndicatorStyle;
import com.meltara.speech.orientation.Orientation;

/**
 * Sizes, colours, positions and animation of a dot page indicator.
 */
public class IndicatorConfig {
    public int height;
    public int width;
    public int radius;
    public int stroke;
    public int strokeWidth;
    public float scaleFactor;
    public int selectedColor;
    public int unselectedColor;
    public boolean interactiveAnimation;
    public long animationDuration;
    public int selectedPosition;
    public int selectingPosition;
    public int lastSelectedPosition;
    public IndicatorStyle animationType;
    public Orientation orientation;

    public IndicatorStyle getAnimationType() {
        return animationType == null ? IndicatorStyle.NONE : animationType;
    }

    public Orientation getOrientation() {
        return orientation == null ? Orientation.HORIZONTAL : orientation;
    }
}
