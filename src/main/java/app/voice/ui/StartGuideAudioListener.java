/*
 * Links the start clip to the rest of the guide: when the start audio ends, the first-step clip
 * begins.
 */
package app.voice.ui;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

public class StartGuideAudioListener implements IAudioListener {
    public final GuidePresenter owner;

    public StartGuideAudioListener(GuidePresenter presenter) {
        owner = presenter;
    }

    public void playReady() {
    }

    public void playEnd(int nLastPlayTime) {
        owner.playFirstStep();
    }
}
