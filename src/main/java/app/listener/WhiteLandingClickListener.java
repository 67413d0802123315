/*
 * Handles a debounced click on the white popup landing screen by opening the landing target
 * through the navigator, passing the activity's download helper, over page result and ad detail.
 */
package app.listener;

import android.view.View;

import app.ad.action.DebouncedClickListener;
import app.ad.action.LandingNavigator;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

public class WhiteLandingClickListener extends DebouncedClickListener {
    public final SpeechVoicePopupWhiteLandingActivity activity;

    public WhiteLandingClickListener(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        LandingNavigator.openLanding(activity, activity.downloadHelper, activity.overPageResult, activity.adDetail);
    }


}
