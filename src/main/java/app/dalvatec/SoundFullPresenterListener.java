/*
 * Mirrors download state on the activity's download button with fixed labels for pause, completion
 * and installation, and ignores any over-page result. Progress updates also stop the button
 * animation.
 */
package app.dalvatec;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;

public class SoundFullPresenterListener implements AdDownloadHelper.AppDownloadListener {

    public final SpeechVoiceSoundFullActivity presenter;

    public SoundFullPresenterListener(SpeechVoiceSoundFullActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadPaused() {
        presenter.downloadButton.setPause("继续");
    }

    @Override
    public void onDownloadComplete() {
        // Unlike SoundFullButtonListener, these labels never take the over-page button message,
        // even when one has loaded.
        presenter.downloadButton.setText("安装");
    }

    @Override
    public void onDownloadInstalled(String packageName) {
        presenter.downloadButton.setText("打开");
    }

    /**
     * Progress is shown before the button animation is disposed. Clearing it makes later progress calls skip the
     * dispose.
     */
    @Override
    public void onDownloadProgress(int progress) {

        // 展示进度
        presenter.downloadButton.setProgress(progress);
        if (presenter.buttonAnimation != null) {
            presenter.buttonAnimation.dispose();
            presenter.buttonAnimation = null;
        }
    }
}
