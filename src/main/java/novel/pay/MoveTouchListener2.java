/*
 * Touch listener whose onTouch consumes ACTION_MOVE events and lets every other action through to
 * the view's normal handling.
 */
package novel.pay;

import android.view.MotionEvent;
import android.view.View;

import novel.pay.preview.PayPreviewView;

public class MoveTouchListener2 implements View.OnTouchListener {

    public MoveTouchListener2(PayPreviewView previewView) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
