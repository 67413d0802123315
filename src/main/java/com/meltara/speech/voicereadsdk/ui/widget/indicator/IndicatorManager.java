package com.meltara.speech.voicereadsdk.ui.widget.indicator;

import android.view.View;

import app.ui.animation.AnimatorCache;

/**
 * Keeps the latest animation value of a page indicator and redraws the indicator view with it.
 */
public class IndicatorManager implements AnimatorCache.AnimationListener {
    public final View view;
    public Object value;

    public IndicatorManager(View view) {
        this.view = view;
    }

    @Override
    public void onValueUpdated(Object value) {
        // The value is kept for the view's next draw. Without a view it is only stored.
        this.value = value;
        if (view != null) {
            view.invalidate();
        }
    }
}
