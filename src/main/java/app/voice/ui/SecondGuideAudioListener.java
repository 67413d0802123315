package app.voice.ui;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

public class SecondGuideAudioListener implements IAudioListener {
    public final GuidePresenter owner;

    public SecondGuideAudioListener(GuidePresenter presenter) {
        owner = presenter;
    }

    public void playReady() {
    }

    public void playEnd(int nLastPlayTime) {
        // These are View constants: 0 is VISIBLE and 4 is INVISIBLE. The skip and finish views
        // appear only after the second clip ends.
        owner.secondStepView.setVisibility(0);
        owner.skipView.setVisibility(0);
        owner.secondStepCover.setVisibility(4);
        owner.finishView.setVisibility(0);
    }
}
