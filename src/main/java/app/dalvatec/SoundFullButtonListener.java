/*
 * Mirrors download state on the activity's download button. Pause shows a resume label. Completion
 * and installation show the over-page button message once one has loaded. Progress updates the bar
 * after disposing any button animation.
 */
package app.dalvatec;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;

public class SoundFullButtonListener implements AdDownloadHelper.AppDownloadListener {

    public final SpeechVoiceSoundFullActivity activity;

    public SoundFullButtonListener(SpeechVoiceSoundFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadPaused() {
        activity.downloadButton.setPause("继续");
    }

    @Override
    public void onDownloadComplete() {
        // Without an over-page result, the fixed install label is used. With one, both completion
        // and installation show the same button message.
        activity.downloadButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onDownloadProgress(int progress) {
        // The button animation is disposed on the first progress update and cleared, so later updates skip it.
        if (activity.buttonAnimation != null) {
            activity.buttonAnimation.dispose();
            activity.buttonAnimation = null;
        }
        activity.downloadButton.setProgress(progress);
    }

    @Override
    public void onDownloadInstalled(String packageName) {
        activity.downloadButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }
}
