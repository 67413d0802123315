// Stands in for the host UI kit's animation curve helper.
package common.ui.anim.curve;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class AppRuntime {

    /** The cubic Bezier easing curve through (0,0), (x1,y1), (x2,y2), (1,1). */
    public static Interpolator cubicBezier(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }
}
