/*
 * Confirm action for ErrorDialog that asks the stored activity for the microphone permission with
 * request code 1, then dismisses the dialog without waiting for the result.
 */
package com.meltara.speech.dialog;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class RecordPermissionHandler implements ErrorDialog.DialogListener {
    public final Activity activity;

    public RecordPermissionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismiss(ErrorDialog dialog) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        dialog.dismiss();
    }
}
