/*
 * Reacts to an ErrorDialog dismissal by closing the stored dialog and then every ad page tracked
 * by the shared AdPageManager. The activity argument is not kept.
 */
package app.listener;

import app.ad.action.AdPageManager;

import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.page.LiveVideoActivity;

/**
 * 关闭弹窗并关闭所有广告页面
 */
public class DialogCloseListener implements ErrorDialog.DialogListener {
    public final ErrorDialog dialog;

    public DialogCloseListener(LiveVideoActivity activity, ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDialogDismiss(ErrorDialog dialog) {
        // Acts on the dialog given at construction, not on the one passed to this method.
        this.dialog.dismiss();
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }
}
