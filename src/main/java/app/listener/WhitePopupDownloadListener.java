/*
 * Mirrors download state for the white popup landing page onto its button label and progress view.
 * Paused shows a continue label and progress shows a percentage. Completion clears the progress
 * and shows the over page's button message, and installation shows that message too.
 */
package app.listener;

import android.os.Build;

import widget.ButtonProgressHelper;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

/**
 * 白色弹窗落地页 下载状态监听
 */
public class WhitePopupDownloadListener implements AdDownloadHelper.AppDownloadListener {

    public final SpeechVoicePopupWhiteLandingActivity activity;

    public WhitePopupDownloadListener(SpeechVoicePopupWhiteLandingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDownloadPaused() {
        activity.downloadText.setText("继续");
    }


    @Override
    public void onDownloadComplete() {
        ButtonProgressHelper.clearProgress(activity.downloadProgressView);
        // Falls back to an install label when no over-page result has arrived.
        activity.downloadText.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onDownloadProgress(int process) {
        // %d%% prints the number followed by a percent sign, so 45 gives (45%).
        activity.downloadText.setText(String.format("正在加速下载中(%d%%)", process));
        // The progress view is updated only on API 23 (Android 6.0) and later; older devices see
        // only the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ButtonProgressHelper.setProgress(activity.downloadProgressView, process);
    }

    @Override
    public void onDownloadInstalled(String packageName) {
        // Falls back to an open label when no over-page result exists.
        activity.downloadText.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }

}
