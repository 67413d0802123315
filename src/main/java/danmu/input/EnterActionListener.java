package danmu.input;

import android.view.KeyEvent;
import android.widget.TextView;

public class EnterActionListener implements TextView.OnEditorActionListener {
    public EnterActionListener(CommentInputDialog commentInputDialog) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes editor actions that arrive with KEYCODE_ENTER. IME actions with no key
        // event fall through as unhandled.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
