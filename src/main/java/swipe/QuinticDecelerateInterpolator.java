/*
 * Decelerating curve 1 + (input − 1)^5; for example, input 0.5 gives 1 − 0.03125 = 0.96875.
 */
package swipe;

import android.view.animation.Interpolator;

public final class QuinticDecelerateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = input - 1.0f;
        return ((((t * t) * t) * t) * t) + 1.0f;
    }
}
