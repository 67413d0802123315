/*
 * Keeps the landing page's download button in step with the app download. Progress updates the
 * bar, a pause shows a resume label, and completion or install changes the button text.
 */
package app.listener;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadButton;

public class LandingButtonCallback implements AdDownloadHelper.AppDownloadListener {
    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public LandingButtonCallback(SpeechVoicePopupFuzzyLandingActivity speechVoicePopupFuzzyLandingActivity) {
        this.activity = speechVoicePopupFuzzyLandingActivity;
    }

    @Override // com.meltara.speech.download.AdDownloadHelper.AppDownloadListener
    public void onDownloadComplete() {
        DownloadButton downloadButton = this.activity.downloadButton;
        OverPageResult overPageResult = this.activity.overPageResult;
        // When the over-page result has loaded, its button text is used; until then the fallback
        // is an install label.
        downloadButton.setText(overPageResult != null ? overPageResult.getButtonMsg() : "安装");
    }

    @Override // com.meltara.speech.download.AdDownloadHelper.AppDownloadListener
    public void onDownloadInstalled(String packageName) {
        DownloadButton downloadButton = this.activity.downloadButton;
        OverPageResult overPageResult = this.activity.overPageResult;
        // The same rule applies after install, with an open label as the fallback. When the server
        // text exists, both states show that same text.
        downloadButton.setText(overPageResult != null ? overPageResult.getButtonMsg() : "打开");
    }

    @Override // com.meltara.speech.download.AdDownloadHelper.AppDownloadListener
    public void onDownloadPaused() {
        this.activity.downloadButton.setPause("继续");
    }

    @Override // com.meltara.speech.download.AdDownloadHelper.AppDownloadListener
    public void onDownloadProgress(int progress) {
        // The first progress update disposes the button's animation and clears the field. Later
        // updates then skip this block, and the animation stops running over the progress display.
        AnimationCreator.AnimationDisposable animationDisposable = this.activity.buttonAnimation;
        if (animationDisposable != null) {
            animationDisposable.dispose();
            this.activity.buttonAnimation = null;
        }
        this.activity.downloadButton.setProgress(progress);
    }
}
