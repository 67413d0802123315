/*
 * Pauses TTS, sets the player UI item to PAUSE if a player exists, and repaints the reader page
 * for the same book; ReaderState.playState is left as it was.
 */
package novel.voice;

import app.reading.player.PlayState;
import app.tts.TtsPlayer;
import callbacks.WebActionHandler;

public class PauseRunnable implements Runnable {
    public final VoiceController controller;

    public PauseRunnable(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TtsPlayer.getInstance().pause();
        WebActionHandler player = ReaderState.getInstance().player;
        if (player != null) {
            player.setItem(PlayState.PAUSE);
        }
        controller.repaintIfSameBook();
    }
}
