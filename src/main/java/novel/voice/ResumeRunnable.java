/*
 * Resumes TTS, shows PLAYING on the player UI if one exists, and repaints the reader page for the
 * same book; ReaderState.playState is not touched.
 */
package novel.voice;

import app.reading.player.PlayState;
import app.tts.TtsPlayer;
import callbacks.WebActionHandler;

public class ResumeRunnable implements Runnable {
    public final VoiceController controller;

    public ResumeRunnable(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TtsPlayer.getInstance().play();
        WebActionHandler player = ReaderState.getInstance().player;
        if (player != null) {
            player.setItem(PlayState.PLAYING);
        }
        controller.repaintIfSameBook();
    }
}
