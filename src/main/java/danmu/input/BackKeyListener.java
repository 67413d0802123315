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
        // Reacts only to ACTION_DOWN (0) of KEYCODE_BACK (4). The matching ACTION_UP and all other
        // keys are passed on unconsumed.
        if (event.getAction() != 0 || keyCode != 4) {
            return false;
        }
        dialog.closeInput();
        // Consumes the back press so the default dialog cancel does not also run.
        return true;
    }
}
