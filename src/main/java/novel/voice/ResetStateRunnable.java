/*
 * Clears the controller's playing flag, turns off TTS auto-resume, and syncs ReaderState's current
 * book to CommentCache with false; the book is passed on even when null.
 */
package novel.voice;

import app.reading.progress.ReadProgress;
import app.tts.TtsPlayer;
import comment.CommentCache;
import statistics.StatsManager;

public class ResetStateRunnable implements Runnable {
    public final VoiceController controller;

    public ResetStateRunnable(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.isPlaying = false;
        TtsPlayer.getInstance().setAutoResume(false);
        ReadProgress book = ReaderState.getInstance().currentBook;
        StatsManager.getInstance();
        CommentCache.syncBook(book, false);
    }
}
