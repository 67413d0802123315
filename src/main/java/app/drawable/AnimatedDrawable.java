/*
 * An abstract Drawable that is also Animatable, adding a loop-count setter and a running check for
 * subclasses to implement.
 */
package app.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable extends Drawable implements Animatable {
    public abstract void setLoopCount(int loopCount);
    public abstract boolean isAnimationRunning();
}
