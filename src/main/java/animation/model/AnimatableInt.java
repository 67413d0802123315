package animation.model;

import java.util.List;

/**
 * The keyframes of one animated property, as the parser read them.
 */
public class AnimatableInt {
    public final List keyframes;

    public AnimatableInt(List keyframes) {
        // The list is stored as given, not copied, so later changes to it show here.
        this.keyframes = keyframes;
    }
}
