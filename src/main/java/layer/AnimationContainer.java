package layer;

import java.util.ArrayList;
import java.util.List;

import animation3.BaseKeyframe;

/**
 * A layer's animated properties, moved together through the layer's progress.
 */
public class AnimationContainer {
    public final List<BaseKeyframe> animations = new ArrayList<>();

    /** Null (a property the layer lacks) is skipped. */
    public void addAnimation(BaseKeyframe animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void setProgress(float progress) {
        for (BaseKeyframe animation : animations) {
            // Every animation gets the same progress, in the order added. An empty container does
            // nothing.
            animation.setProgress(progress);
        }
    }
}
