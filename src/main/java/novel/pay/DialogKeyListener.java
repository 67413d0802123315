/*
 * Key listener that dismisses a PreviewPopup when the back or menu key is released.
 */
package novel.pay;

import android.view.KeyEvent;
import android.view.View;

import novel.pay.preview.PreviewPopup;

/**
 * 返回键和菜单键的监听
 */
public class DialogKeyListener implements View.OnKeyListener {
    public final PreviewPopup dialog;

    public DialogKeyListener(PreviewPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP acts, so one press dismisses once. Returning true consumes the key; down
        // events and other keys return false and are left to other handlers.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) ||
                    (keyCode == KeyEvent.KEYCODE_MENU)) {
                this.dialog.dismiss();
                return true;
            }
        }
        return false;
    }
}
