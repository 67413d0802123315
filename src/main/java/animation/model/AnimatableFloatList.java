package animation.model;

import java.util.List;

/**
 * The keyframes of one animated property, as the parser read them.
 */
public class AnimatableFloatList {
    public final List keyframes;

    public AnimatableFloatList(List keyframes) {
        // The list is stored as given, not copied, so later changes to it show here.
        this.keyframes = keyframes;
    }
}
