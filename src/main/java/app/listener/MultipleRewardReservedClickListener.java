/*
 * On a debounced tap, asks the reserved multiple-reward activity to handle the reservation,
 * passing false each time; what follows is up to that activity.
 */
package app.listener;

import android.view.View;

import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class MultipleRewardReservedClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public MultipleRewardReservedClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        activity.handleReserve(false);
    }

}
