package listener;

import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.page.LiveVideoActivity;

/**
 * The live stream could not play and the user tries again; closes the dialog and retries from the first attempt.
 */
public class PlayRetryListener implements ErrorDialog.DialogListener {

    public final LiveVideoActivity activity;

    public PlayRetryListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismiss(ErrorDialog dialog) {
        dialog.dismiss();
        // This reset must come first, or scheduleRetry would carry on from the attempts already
        // used.
        activity.retryCount = 0;
        activity.scheduleRetry();
    }
}
