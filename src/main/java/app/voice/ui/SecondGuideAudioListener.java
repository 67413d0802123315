/*
 * Last listener in GuidePresenter's clip chain: it starts no further audio, and when the
 * second-step clip ends it swaps the cover away and keeps the second-step view on screen.
 */
package app.voice.ui;

import android.view.View;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

public class SecondGuideAudioListener implements IAudioListener {
    public final GuidePresenter owner;

    public SecondGuideAudioListener(GuidePresenter presenter) {
        owner = presenter;
    }

    public void playReady() {
    }

    public void playEnd(int nLastPlayTime) {
        // The skip and finish views appear only after the second clip ends.
        owner.secondStepView.setVisibility(View.VISIBLE);
        owner.skipView.setVisibility(View.VISIBLE);
        owner.secondStepCover.setVisibility(View.INVISIBLE);
        owner.finishView.setVisibility(View.VISIBLE);
    }
}
