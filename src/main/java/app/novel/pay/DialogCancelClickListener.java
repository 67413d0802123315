/*
 * On click, dismisses the pay popup through the controller the popup holds. The controller passed
 * to the constructor is not kept.
 */
package app.novel.pay;

import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener {
    public final PayMenuPopup popup;

    public DialogCancelClickListener(PayMenuPopup payDialog, PayPopupController payPopupController) {
        popup = payDialog;
    }

    @Override
    public void onClick(View v) {
        popup.controller.dismiss();
    }
}
