/*
 * On a debounced click, reloads the introduce page's current lottery after clearing the
 * interaction-done flag and resetting state. It also reports the click along with the
 * interaction's needTimes.
 */
package app.listener;

import android.view.View;

import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

/**
 * 刷新抽奖点击监听
 */
public class RefreshLotteryClickListener extends DebouncedClickListener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public RefreshLotteryClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        SpeechVoiceIntroduceWebViewActivity.setInteractDone(activity, false);
        activity.resetState();

        ReportClient.reportEventWithParams("interact_refresh_url_click",
                Collections.singletonMap("needTimes", activity.advertInteract.getNeedTimes()));
        // The action button is relabelled to offer a different lottery and rebound to
        // InteractChangeUrlClickListener, so the next click switches URL instead of refreshing.
        activity.actionButton.setText("换个抽奖");
        activity.actionButton.setOnClickListener(new InteractChangeUrlClickListener(activity));
        // The load happens after the reset so the reloaded page starts from cleared state.
        activity.webController.loadUrl(activity.getCurrentUrl());
    }
}
