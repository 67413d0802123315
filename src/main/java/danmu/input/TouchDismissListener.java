/*
 * Closes the input on any touch of the placeholder, returning false so the touch event is not
 * consumed.
 */
package danmu.input;

import android.view.MotionEvent;
import android.view.View;

public class TouchDismissListener implements View.OnTouchListener {
    public final CommentInputDialog dialog;

    public TouchDismissListener(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.closeInput();
        return false;
    }
}
