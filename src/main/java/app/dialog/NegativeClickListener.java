/*
 * Forwards a negative-button click, with the dialog and the clicked view, to negativeCallback,
 * which is called without a null check.
 */
package app.dialog;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {

    public final CustomAlertDialog dialog;

    public NegativeClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.negativeCallback.onDialogConfirmed(this.dialog, v);
    }

}
