package task;

import app.cache2.PageEventListener;
import app.voicebook.VoiceCallback;

import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

/**
 * Waits for read-aloud's book to load: on success (event 0) marks the controller initialized and
 * requests the wanted chapter; on failure tells the listener through onProgress(0, index).
 */
public class BookLoadCallback implements PageEventListener {
    public final VoiceBookControllerImpl controller;
    public final int chapterIndex;
    public final String pageId;
    public final VoiceCallback listener;

    public BookLoadCallback(VoiceBookControllerImpl controller, int chapterIndex, String pageId, VoiceCallback listener) {
        this.controller = controller;
        this.chapterIndex = chapterIndex;
        this.pageId = pageId;
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, Object... params) {
        // Any event other than 0 counts as a failure and reports code 0 with the chapter index.
        if (event == 0) {
            // Set before the request, so the controller counts as initialized when the chapter is
            // asked for.
            controller.initialized = true;
            controller.requestPageAsync(chapterIndex, pageId, listener);
        } else {
            listener.onProgress(0, chapterIndex);
        }
    }
}
