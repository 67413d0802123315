/*
 * Moves read-aloud forward one chapter. It shows the refreshing state and, when ReaderState
 * reports next data, disables page turning and plays the next chapter; otherwise it stops. In both
 * cases it then moves the reader to the playing position.
 */
package novel.voice;

import app.tts.TtsPlayer;
import bus.EventBus;

public class NextChapterRunnable implements Runnable {
    public final VoiceController controller;

    public NextChapterRunnable(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.refreshVoice();
        if (ReaderState.getInstance().hasNextData) {
            EventBus.getInstance().post("READER_MEG_DISABLE_TURN_PAGE", null);
            TtsPlayer.getInstance().playNext();
        } else {
            controller.stopVoice();
        }
        VoiceController.getInstance().gotoPosition();
    }
}
