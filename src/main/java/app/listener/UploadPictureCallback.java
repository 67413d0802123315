/*
 * Screenshot-failure callback tied to the upload picture activity; it overrides no callback
 * methods and only holds the activity reference.
 */
package app.listener;

import app.dialog2.ScreenshotFailDialog;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

public class UploadPictureCallback implements ScreenshotFailDialog.ScreenshotFailCallback {

    public final SpeechVoiceUploadPictureActivity activity;

    public UploadPictureCallback(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

}
