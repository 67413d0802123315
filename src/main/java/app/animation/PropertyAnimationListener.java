package app.animation;

import android.view.View;

/**
 * Hears the start, end and cancel of a view's property animation.
 */
public interface PropertyAnimationListener {
    /**
     * Each callback gets the view whose animation changed state.
     */
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
