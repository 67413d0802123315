/*
 * Result callback that starts voice playback on every result, ignoring both the result and the
 * presenter passed to its constructor.
 */
package novel.tts;

import novel.voice.VoiceController;
import tts2.ResultCallback;

public class PlayerResumeCallback extends ResultCallback {

    public PlayerResumeCallback(VoicePresenter presenter) {
    }

    @Override
    public void onResult(Object result) {
        VoiceController.getInstance().startVoice();
    }
}
