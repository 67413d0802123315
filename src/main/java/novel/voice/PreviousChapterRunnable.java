/*
 * Moves read-aloud back one chapter. It shows refreshing, disables page turning and plays the
 * previous chapter only when ReaderState reports previous data, then always moves the reader to
 * the playing position.
 */
package novel.voice;

import app.tts.TtsPlayer;
import bus.EventBus;

public class PreviousChapterRunnable implements Runnable {
    public final VoiceController controller;

    public PreviousChapterRunnable(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.refreshVoice();
        if (ReaderState.getInstance().hasPreviousData) {
            EventBus.getInstance().post("READER_MEG_DISABLE_TURN_PAGE", null);
            TtsPlayer.getInstance().playPrevious();
        }
        VoiceController.getInstance().gotoPosition();
    }
}
