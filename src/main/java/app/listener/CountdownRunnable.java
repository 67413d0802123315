package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

/**
 * Runs a while after a draw that did not yet earn the reward: shows the draw guide again.
 */
public class CountdownRunnable implements Runnable {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public CountdownRunnable(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cleared first, so the activity sees no pending countdown once this has run.
        activity.countdownRunnable = null;
        activity.guideView.setVisibility(View.VISIBLE);
    }
}
