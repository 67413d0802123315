package toast;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the jump area while it is pressed; the touch still goes on to the click listener.
 */
public class ClickAreaTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action ignores the pointer index bits of multi-touch events.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL restores too, so a touch that moves off the area does not leave it dimmed.
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        // false leaves the touch unconsumed, so the click listener still fires.
        return false;
    }
}
