package app.listener;

import android.view.View;

import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

/**
 * "Draw again" on the interactive page: counts the draw and reloads the draw page.
 */
public class IntroduceClickListener extends DebouncedClickListener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // One more per debounced click, counted before the reset and the reload.
        activity.drawTimes++;
        activity.resetState();
        // Reloads the current url rather than a fixed one.
        activity.webController.loadUrl(activity.getCurrentUrl());
    }
}
