package danmu.input;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final CommentInputDialog dialog;

    public BackKeyListener(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to ACTION_DOWN of KEYCODE_BACK. The matching ACTION_UP and all other
        // keys are passed on unconsumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        dialog.closeInput();
        // Consumes the back press so the default dialog cancel does not also run.
        return true;
    }
}
