/*
 * Confirm action for ErrorDialog that reports a voice_auth_click event with issuccess set to 1,
 * then dismisses the dialog.
 */
package com.meltara.speech.dialog;

import java.util.HashMap;

import app.ad.ReportClient;

public class VoiceAuthConfirmListener implements ErrorDialog.DialogListener {
    @Override
    public void onDialogDismiss(ErrorDialog dialog) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("issuccess", 1);
        ReportClient.reportEventWithParams("voice_auth_click", map);
        dialog.dismiss();
    }
}
