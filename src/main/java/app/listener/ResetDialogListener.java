/*
 * When the error dialog is dismissed, closes it, resets the live video page's retry count to zero
 * and schedules a fresh retry.
 */
package app.listener;

import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.page.LiveVideoActivity;

public class ResetDialogListener implements ErrorDialog.DialogListener {
    public final LiveVideoActivity page;

    public ResetDialogListener(LiveVideoActivity liveVideoActivity) {

        this.page = liveVideoActivity;
    }

    @Override
    public void onDialogDismiss(ErrorDialog errorDialog) {
        errorDialog.dismiss();

        // The count is zeroed before scheduling so that the retries count again from the first
        // attempt.
        page.retryCount = 0;
        page.scheduleRetry();
    }
}
