/*
 * When the live quit dialog is dismissed, closes it, reports a "live_quit_click" event, and then
 * closes every ad page through the shared page manager.
 */
package app.listener;

import app.ad.ReportClient;
import app.ad.action.AdPageManager;
import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.page.LiveVideoActivity;

public class LiveQuitDialogListener implements ErrorDialog.DialogListener {

    public final LiveVideoActivity page;
    public LiveQuitDialogListener(LiveVideoActivity liveVideoActivity) {
        page = liveVideoActivity;
    }
    @Override
    public void onDialogDismiss(ErrorDialog errorDialog) {
        // The dialog is closed first, before the event report and the closing of the ad pages.
        errorDialog.dismiss();

        ReportClient.reportEvent("live_quit_click");
        AdPageManager.AdPageManagerHolder.INSTANCE.closeAllAdPages();
    }
}
