package app.animation;

import android.view.View;

/**
 * A PropertyAnimationListener whose methods do nothing; subclasses override what they need.
 */
public class PropertyAnimationListenerAdapter implements PropertyAnimationListener {
    /**
     * No method calls back or keeps state; overriding one leaves the others unaffected.
     */
    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
