package widget;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.net.ApiError;

import api.callback.HttpCallback;
import app.ad.action.ToastUtils;

/**
 * The answer to giving up the reward: the loading dialog closes, then the claim helper goes on; an
 * error is shown as a toast.
 */
public class LoadingCallback extends HttpCallback {
    public final ClaimHelper claimHelper;
    public final LoadingDialog loadingDialog;

    public LoadingCallback(ClaimHelper claimHelper, LoadingDialog loadingDialog) {
        this.claimHelper = claimHelper;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onError(ApiError error) {
        // Both outcomes dismiss the dialog first, so it never stays open after the answer.
        loadingDialog.dismiss();
        // The server's message is shown as given.
        ToastUtils.showToast(error.msg);
    }

    @Override
    public void onSuccess(Object data) {
        loadingDialog.dismiss();
        // The dialog is gone before the claim helper closes the ad pages.
        claimHelper.onQuitConfirmed();
    }
}
