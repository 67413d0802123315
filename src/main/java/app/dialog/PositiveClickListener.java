/*
 * Forwards a positive-button click, with the dialog and the clicked view, to positiveCallback,
 * which is called without a null check.
 */
package app.dialog;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener {

    public final CustomAlertDialog dialog;

    public PositiveClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.positiveCallback.onDialogConfirmed(this.dialog, v);
    }

}
