package animation3;

import java.util.List;

/**
 * An animated number, such as a rotation or a skew.
 */
public class FloatKeyframe extends BaseKeyframe {
    public FloatKeyframe(List keyframes) {
        super(keyframes);
    }

    public float getFloatValue() {
        // Any Number is accepted, so rounded Integer values also read as floats.
        return ((Number) getValue()).floatValue();
    }
}
