/*
 * Closes the pay popup when the back or menu key is released, using the controller held by the
 * popup. The constructor's controller argument is unused.
 */
package app.novel.pay;

import android.view.KeyEvent;
import android.view.View;

public class DialogKeyDismissListener implements View.OnKeyListener {
    public final PayMenuPopup popup;

    public DialogKeyDismissListener(PayMenuPopup payDialog, PayPopupController payPopupController) {
        popup = payDialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key-down events pass through, so the dismiss happens once per key press.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            popup.controller.dismiss();
            return true;
        }
        return false;
    }
}
