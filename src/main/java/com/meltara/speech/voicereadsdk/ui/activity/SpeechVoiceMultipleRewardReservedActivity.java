package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.bean.IAdData;

import app.ad.action.LandingNavigator;

/**
 * Offers to reserve a multi-reward task for later, or to go on with it now.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends AdPlaceholderActivity {

    public IAdData adInfo;
    public boolean reserved;

    public static void setReserved(SpeechVoiceMultipleRewardReservedActivity activity, boolean reserved) {
        activity.reserved = reserved;
    }

    /** Goes on with the task after the given delay in ms. */
    public void proceed(long delayMs) {
        getWindow().getDecorView().postDelayed(() -> {
            LandingNavigator.openLanding(this, null, overPage, adInfo.convertSingleAdDetail());
            finish();
        }, delayMs);
    }

    /** Closes the offer; reserved tells whether the task was kept for later. */
    public void handleReserve(boolean reserved) {
        setReserved(this, reserved);
        finish();
    }
}
