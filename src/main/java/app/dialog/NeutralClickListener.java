/*
 * Forwards a neutral-button click, with the dialog and the clicked view, to neutralCallback, which
 * is called without a null check.
 */
package app.dialog;

import android.view.View;

public class NeutralClickListener implements View.OnClickListener {

    public final CustomAlertDialog dialog;

    public NeutralClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.neutralCallback.onDialogConfirmed(this.dialog, v);
    }

}
