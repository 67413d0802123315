/*
 * Returns true only for ACTION_MOVE, so drag moves stop here while down, up and other actions go
 * on to the view's own handling.
 */
package novel.pay;

import android.view.MotionEvent;
import android.view.View;

import novel.pay.preview.PayPreviewView;

public class MoveTouchListener implements View.OnTouchListener {

    public MoveTouchListener(PayPreviewView payPreviewView) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // consume move events
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
