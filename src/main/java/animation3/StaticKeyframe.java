/*
 * A BaseKeyframe with an empty keyframe list whose value always comes from its value callback. The
 * callback receives the fixed staticValue as both start and end, along with the current progress.
 * AnimatableTransform.setValueCallback creates one for a property the spec lacked.
 */
package animation3;

import animation.keyframe.Keyframe2;
import value.LottieValue;
import java.util.Collections;

public class StaticKeyframe extends BaseKeyframe {
    public final Object staticValue;

    public StaticKeyframe(LottieValue callback, Object staticValue) {
        super(Collections.emptyList());
        setValueCallback(callback);
        this.staticValue = staticValue;
    }

    @Override
    public float getEndProgress() {
        return 1;
    }

    @Override
    public Object getValueAt(Keyframe2 keyframe, float per) {
        return getValue();
    }

    @Override
    public Object getValue() {
        return valueCallback.getValue(0, 0,
                staticValue, staticValue, progress, progress, progress);
    }

    @Override
    public void notifyListeners() {
        // Without a callback, listeners are not told of updates.
        if (valueCallback == null) {
            return;
        }
        for (int i = 0; i < listeners.size(); i ++) {
            ((AnimationListener) listeners.get(i)).onAnimationUpdate();
        }
    }
}
