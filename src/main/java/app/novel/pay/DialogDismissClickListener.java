/*
 * On any click, dismisses the pay popup by calling dismiss on the controller given at
 * construction.
 */
package app.novel.pay;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final PayPopupController controller;

    public DialogDismissClickListener(PayPopupController payPopupController) {
        controller = payPopupController;
    }

    @Override
    public void onClick(View v) {
        controller.dismiss();
    }
}
