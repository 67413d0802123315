/*
 * Offers one shared listener that the ad SDK calls before an app download; it shows a confirm
 * dialog and passes the user's choice back through the SDK's callback.
 */
package download;

import android.app.AlertDialog;

import com.example.novelaarmerge.R;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before an ad starts an app download.
 */
public abstract class DownloadConfirmHelper {

    public static final DownloadConfirmListener confirmListener = (activity, scenes, infoUrl, callBack) -> {
        // With no live activity to show a dialog on, the download is cancelled at once.
        if (activity == null || activity.isFinishing()) {
            callBack.onCancel();
            return;
        }
        // Each way of closing the dialog reaches one callback: OK confirms, while Cancel, the back
        // key or a touch outside cancels.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ads_download_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callBack.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callBack.onCancel())
                .setOnCancelListener(dialog -> callBack.onCancel())
                .show();
    };
}
