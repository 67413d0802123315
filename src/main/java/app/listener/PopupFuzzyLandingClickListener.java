/*
 * On a debounced tap, hands the popup fuzzy landing screen's page info, landing info and ad detail
 * to the landing navigator, which opens the landing target.
 */
package app.listener;

import android.view.View;

import app.ad.action.DebouncedClickListener;
import app.ad.action.LandingNavigator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

public class PopupFuzzyLandingClickListener extends DebouncedClickListener {

    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public PopupFuzzyLandingClickListener(SpeechVoicePopupFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        LandingNavigator.openLanding(
                activity, activity.advertPageInfo, activity.landingInfo, activity.adDetail);
    }

}
