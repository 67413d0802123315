package app.reader.render;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import reader.controller.ReaderController;

public class StopVoicePlaybackTask implements Runnable {
    public final ReaderController reader;

    public StopVoicePlaybackTask(ReaderController controller) {
        reader = controller;
    }

    @Override
    public void run() {
        // Does nothing without a VoicePlayManager; otherwise calls stopPlay() on it when run.
        VoicePlayManager manager = reader.voicePlayManager;
        if (manager != null) {
            manager.stopPlay();
        }
    }
}
