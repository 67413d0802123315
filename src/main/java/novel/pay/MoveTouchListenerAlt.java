/*
 * Touch listener that returns true only for ACTION_MOVE, so moves are consumed and down, up and
 * cancel events are not.
 */
package novel.pay;

import android.view.MotionEvent;
import android.view.View;

import novel.pay.preview.PayPreviewView;

public class MoveTouchListenerAlt implements View.OnTouchListener {

    public MoveTouchListenerAlt(PayPreviewView previewView) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
