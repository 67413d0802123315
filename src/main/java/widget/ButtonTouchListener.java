package widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a button while it is pressed; the touch still goes on to its click listener.
 */
public class ButtonTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // CANCEL restores too, so a cancelled gesture does not leave the button dimmed.
            v.setAlpha(1f);
        }
        // False leaves the event unconsumed, so the view's own handling and its click still run.
        return false;
    }
}
