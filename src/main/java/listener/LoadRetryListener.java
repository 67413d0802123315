package listener;

import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.page.LiveVideoActivity;

/**
 * The live page's data could not load and the user tries again; closes the dialog and loads again.
 */
public class LoadRetryListener implements ErrorDialog.DialogListener {

    public final LiveVideoActivity activity;

    public LoadRetryListener(LiveVideoActivity activity, ErrorDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismiss(ErrorDialog dialog) {
        // The dialog given here is the one dismissed. The reload itself is the page's job.
        dialog.dismiss();
        activity.loadOverPage();
    }
}
