/*
 * Tells the reader by event to start at the stored chapter index, sent as its decimal string, then
 * moves to the playing position if the same book is shown.
 */
package novel.voice;

import bus.EventBus;

public class StartChapterRunnable implements Runnable {
    public final int chapterIndex;

    public StartChapterRunnable(VoiceController controller, int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        EventBus.getInstance().post("READER_MSG_START_CHAPTER_INDEX", String.valueOf(chapterIndex));
        VoiceController.getInstance().gotoPosition();
    }
}
