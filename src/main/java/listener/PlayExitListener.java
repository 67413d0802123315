package listener;

import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.page.LiveVideoActivity;

/**
 * The live stream could not play and the user leaves; closes the dialog and the page.
 */
public class PlayExitListener implements ErrorDialog.DialogListener {

    public final LiveVideoActivity activity;

    public PlayExitListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismiss(ErrorDialog dialog) {
        // The dialog is dismissed before finish, so its window does not outlive the activity.
        dialog.dismiss();
        activity.finish();
    }
}
