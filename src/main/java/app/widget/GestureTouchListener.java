/*
 * Passes each touch to the held GestureDetector and consumes it only when the detector returns
 * true. Otherwise the view's own touch handling runs.
 */
package app.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

public class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(BdActionBar bdActionBar, GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }
}
