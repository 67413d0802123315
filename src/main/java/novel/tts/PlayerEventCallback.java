/*
 * Action listener that only keeps the presenter it was given and overrides nothing.
 */
package novel.tts;

import tts2.TtsActionListener;

public class PlayerEventCallback extends TtsActionListener {

    public final VoicePresenter host;

    public PlayerEventCallback(VoicePresenter presenter) {
        this.host = presenter;
    }
}
