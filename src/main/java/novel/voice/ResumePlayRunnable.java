/*
 * Brings the player UI up to date through syncPlayer, which also sets PLAYING, then repaints the
 * reader page for the same book.
 */
package novel.voice;

import callbacks.WebActionHandler;

public class ResumePlayRunnable implements Runnable {
    public final VoiceController controller;

    public ResumePlayRunnable(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        WebActionHandler player = ReaderState.getInstance().player;
        controller.syncPlayer(player);
        controller.repaintIfSameBook();
    }
}
