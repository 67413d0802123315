package novel.pay;

import android.view.MotionEvent;
import android.view.View;

import novel.pay.preview.PayPreviewView;

public class MoveTouchListenerAlt implements View.OnTouchListener {

    public MoveTouchListenerAlt(PayPreviewView previewView) {
    }

    /**
     * Returns true only for move events. Every other action is left unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 2 is MotionEvent.ACTION_MOVE
        return event.getAction() == 2;
    }
}
