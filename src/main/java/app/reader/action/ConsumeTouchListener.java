/*
 * Consumes every touch on the view it is attached to by returning true, so the event goes no
 * further.
 */
package app.reader.action;

import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

public class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener(FBReader reader) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
