package gesture;

import android.view.MotionEvent;

/**
 * Receives touch events; returns true when it consumed the event.
 */
public interface MotionEventHandler {

    boolean onMotionEvent(MotionEvent motionEvent);
}
