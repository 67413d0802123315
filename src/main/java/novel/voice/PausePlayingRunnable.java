/*
 * Stops TTS fully, shows PAUSE on the player UI if one exists, and records PAUSE_PLAYING in
 * ReaderState. It then repaints the reader page when it shows the same book. Unlike PauseRunnable,
 * it stops the engine and changes playState.
 */
package novel.voice;

import app.reading.player.PlayState;
import app.tts.TtsPlayer;
import callbacks.WebActionHandler;

public class PausePlayingRunnable implements Runnable {
    public final VoiceController controller;

    public PausePlayingRunnable(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TtsPlayer.getInstance().stop();
        WebActionHandler player = ReaderState.getInstance().player;
        if (player != null) {
            player.setSelectedItem(PlayState.PAUSE);
        }
        ReaderState.getInstance().playState = PlayState.PAUSE_PLAYING;
        controller.repaintIfSameBook();
    }
}
