/*
 * Restarts speech at the reader's current chapter index. If the voice controller's network check
 * for that index passes, it refreshes the voice and runs a StartChapterRunnable as a named task;
 * otherwise it does nothing.
 */
package app.novel.pay;

import app.rewardvideo.NovelStatUtils;
import novel.voice.ReaderState;
import novel.voice.StartChapterRunnable;
import novel.voice.VoiceController;

public final class SpeechStartRunnable implements Runnable {
    @Override
    public void run() {
        int chapterIndex = ReaderState.getInstance().getChapterIndex();
        VoiceController voiceController = VoiceController.getInstance();
        if (voiceController.checkNetwork(chapterIndex)) {
            voiceController.refreshVoice();
            NovelStatUtils.executeNamedTask(new StartChapterRunnable(voiceController, chapterIndex), "START_SPEECH_CHAPTER_INDEX", 3);
        }
    }
}
