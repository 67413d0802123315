/*
 * Resumes the browse page's countdown and progress when the retention dialog closes, and only
 * those that were actually paused. The quit click stores the result of each pause call in the
 * activity's flags. This dismiss handler reads those flags and clears them.
 */
package app.listener;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseDismissListener implements DialogInterface.OnDismissListener {
    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseDismissListener(SpeechVoiceBrowseWebViewActivity speechVoiceBrowseWebViewActivity) {
        this.activity = speechVoiceBrowseWebViewActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        SpeechVoiceBrowseWebViewActivity speechVoiceBrowseWebViewActivity = this.activity;
        if (speechVoiceBrowseWebViewActivity.countDownPaused) {
            speechVoiceBrowseWebViewActivity.resumeCountDown();
            SpeechVoiceBrowseWebViewActivity.setCountDownPaused(this.activity, false);
        }
        SpeechVoiceBrowseWebViewActivity speechVoiceBrowseWebViewActivity2 = this.activity;
        // This is checked separately from the countdown flag, so either, both or neither may be
        // resumed.
        if (speechVoiceBrowseWebViewActivity2.progressPaused) {
            speechVoiceBrowseWebViewActivity2.resumeProgress();
            SpeechVoiceBrowseWebViewActivity.setProgressPaused(this.activity, false);
        }
    }
}
