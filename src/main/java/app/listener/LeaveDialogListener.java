/*
 * When the error dialog on the live video page is dismissed, loads the over page and then closes
 * the dialog given to the constructor, not the callback argument.
 */
package app.listener;

import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.page.LiveVideoActivity;

public class LeaveDialogListener implements ErrorDialog.DialogListener {
    public final LiveVideoActivity page;
    public final ErrorDialog dialog;

    public LeaveDialogListener(LiveVideoActivity liveVideoActivity, ErrorDialog errorDialog) {
        page = liveVideoActivity;
        dialog = errorDialog;
    }

    @Override
    public void onDialogDismiss(ErrorDialog errorDialog) {

        page.loadOverPage();

        dialog.dismiss();

    }
}
