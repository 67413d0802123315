/*
 * Stops TTS, shows STOP on the player UI if one exists, and repaints the reader page for the same
 * book; unlike PausePlayingRunnable, it leaves playState unchanged.
 */
package novel.voice;

import app.reading.player.PlayState;
import app.tts.TtsPlayer;
import callbacks.WebActionHandler;

public class StopRunnable implements Runnable {
    public final VoiceController controller;

    public StopRunnable(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TtsPlayer.getInstance().stop();
        WebActionHandler player = ReaderState.getInstance().player;
        if (player != null) {
            player.setSelectedItem(PlayState.STOP);
        }
        controller.repaintIfSameBook();
    }
}
