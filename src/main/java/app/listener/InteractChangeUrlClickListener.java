/*
 * Switches the introduce page to its next interaction: it clears the checking flag, reports the
 * click with the needed-times value, advances the interaction index and loads that interaction's
 * URL.
 */
package app.listener;

import android.view.View;

import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

public class InteractChangeUrlClickListener extends DebouncedClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public InteractChangeUrlClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        SpeechVoiceIntroduceWebViewActivity.setChecking(activity, false);
        ReportClient.reportEventWithParams("interact_change_url_click", Collections.singletonMap("needTimes", activity.interactConfig.getNeedTimes()));
        // The index wraps by modulo: with 3 interactions, index 2 goes to 0. The list must be
        // non-empty, as modulo by zero throws.
        activity.interactIndex = (activity.interactIndex + 1) % activity.interactConfig.getInteracts().size();
        activity.webController.loadUrl(activity.getInteractUrl());
    }

}
