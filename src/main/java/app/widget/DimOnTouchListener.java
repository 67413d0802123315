/*
 * Dims a view while a finger is down on it and restores full opacity afterwards.
 */
package app.widget;

import android.view.MotionEvent;
import android.view.View;

import app.runtime.NightModeHelper;

public class DimOnTouchListener implements View.OnTouchListener {
    public View targetView;

    public DimOnTouchListener() {
    }

    public DimOnTouchListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Cases match by label, not by order: MOVE leaves alpha unchanged, and UP, CANCEL and
        // every other action reset it to 1.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // With no target set, the touched view itself is dimmed.
                if (targetView == null) {
                    // The alpha is 0.5 when NightModeHelper.isReady() is true and 0.2 otherwise.
                    v.setAlpha(NightModeHelper.isReady() ? 0.5f : 0.2f);
                } else {
                    targetView.setAlpha(NightModeHelper.isReady() ? 0.5f : 0.2f);
                }
                return false;
            default:
                if (targetView == null) {
                    v.setAlpha(1);
                } else {
                    targetView.setAlpha(1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Always returns false, so the view still gets its own touch handling, such as clicks.
        return false;
    }
}
