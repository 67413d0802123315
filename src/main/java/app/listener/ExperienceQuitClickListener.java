/*
 * Handles the quit choice on the single-reward entry screen: it reports the click, releases the
 * activity's voice player, then closes every ad page through the shared page manager.
 */
package app.listener;

import android.view.View;

import app.ad.ReportClient;
import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

public class ExperienceQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public ExperienceQuitClickListener(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        ReportClient.reportEvent("experience_ask_quit_click");
        // The player is released first, while the activity it is given is still open.
        activity.voicePlayer.release(activity);
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }

}
