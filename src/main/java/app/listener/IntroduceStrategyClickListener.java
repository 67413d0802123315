/*
 * Opens the strategy video screen from the interactive lottery page. After reporting the click, it
 * passes the video URL and the required draw count as intent extras.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

import app.ad.action.DebouncedClickListener;

import app.ad.ReportClient;

public class IntroduceStrategyClickListener extends DebouncedClickListener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceStrategyClickListener(SpeechVoiceIntroduceWebViewActivity speechVoiceIntroduceWebViewActivity) {
        this.activity = speechVoiceIntroduceWebViewActivity;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        // The required draw count is the event's only parameter, the same as in the quit-button
        // report on this page.
        ReportClient.reportEventWithParams("interact_strategy_click", Collections.singletonMap("needTimes", this.activity.interactInfo.getNeedTimes()));
        SpeechVoiceIntroduceWebViewActivity speechVoiceIntroduceWebViewActivity = this.activity;
        String videoUrl = speechVoiceIntroduceWebViewActivity.interactInfo.getVideoUrl();
        // Both values are read from interactInfo at click time, so the video screen gets whatever
        // the page holds at that moment.
        int needTimes = this.activity.interactInfo.getNeedTimes();
        Intent intent = new Intent(speechVoiceIntroduceWebViewActivity, InteractiveStrategyVideoActivity.class);
        intent.putExtra("VIDEO_URL", videoUrl);
        intent.putExtra("EXTRA_NEED_TIMES", needTimes);
        speechVoiceIntroduceWebViewActivity.startActivity(intent);
    }
}
