/*
 * Moves from the single-reward entry screen to the single-reward screen on a debounced tap,
 * reporting the click first. The ad detail, page info and expand expiry time travel as extras.
 * EXTRA_FROM_ENTER is set true, so the next screen can tell it was opened from here.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class MultipleRewardSingleClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public MultipleRewardSingleClickListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        ReportClient.reportEvent("experience_ask_page_click");
        final Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
        intent.putExtra("data", activity.adDetail);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", activity.advertPageInfo);
        intent.putExtra("EXTRA_FROM_ENTER", true);
        intent.putExtra("extra_expand_expired_time", activity.expandExpiredTime);
        activity.startActivity(intent);
        // Finishing after starting the next screen removes the entry screen, so going back does
        // not return to it.
        activity.finish();
    }

}
