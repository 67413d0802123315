package task;

import app.cache2.PageEventListener;
import app.voicebook.VoiceCallback;

import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

/**
 * Tells read-aloud that a chapter's text arrived (event 0), or that it failed (any other event).
 */
public class PageLoadCallback implements PageEventListener {
    public final VoiceBookControllerImpl controller;
    public final int chapterIndex;
    public final String pageId;
    public final VoiceCallback listener;

    public PageLoadCallback(VoiceBookControllerImpl controller, int chapterIndex, String pageId, VoiceCallback listener) {
        this.controller = controller;
        this.chapterIndex = chapterIndex;
        this.pageId = pageId;
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, Object... params) {
        if (event == 0) {
            listener.onChapterReady(chapterIndex);
        } else {
            listener.onProgress(0, chapterIndex);
        }
    }
}
