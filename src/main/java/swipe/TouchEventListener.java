/*
 * Re-declares MotionEventHandler's onMotionEvent, which returns a boolean for each MotionEvent.
 */
package swipe;

import android.view.MotionEvent;

import gesture.MotionEventHandler;

public interface TouchEventListener extends MotionEventHandler {
    @Override
    boolean onMotionEvent(MotionEvent motionEvent);
}
