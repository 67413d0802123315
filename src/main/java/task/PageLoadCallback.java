/*
 * Turns a chapter's loaded text model into read-aloud pages and reports the outcome. onEvent
 * builds the chapter only for event 0, caches it in the playback session, lets the controller fill
 * its page info and then tells the listener. loadEntry reads the controller's voiceBook, so that
 * book must be set before the event arrives.
 */
package task;

import app.cache.PlainParagraph;
import app.cache.ReaderEngineImpl;
import app.cache.TextModelList;
import app.cache2.PageEventListener;
import app.range.ChapterList;
import app.tts2.PlaybackSession;
import app.voicebook.VoiceCallback;
import app.voicedata.ChapterEntry;
import app.voicedata.PageEntry;

import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * Tells read-aloud that a chapter's text arrived (event 0), once the chapter is in the session's
 * cache, or that it failed (any other event, or no text): a chapter waiting for its purchase (event
 * 6) as code 1, which keeps its index, any other failure as code 0.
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
        // Any event other than 0 skips loading, so the chapter stays null and the failure branch
        // reports it.
        ChapterEntry chapter = event == 0 ? loadEntry() : null;
        if (chapter != null) {
            // The cache key is chapter.text, which loadEntry set to the controller's chapter id,
            // not to the chapter's words.
            PlaybackSession.getInstance().chapterCache.put(chapter.text, chapter);
            controller.fillPageInfo(chapterIndex, pageId, chapter);
            listener.onChapterReady(chapterIndex);
        } else {
            // Event 6 gives code 1; any other failure, including event 0 with no text model, gives
            // code 0.
            listener.onProgress(event == 6 ? 1 : 0, chapterIndex);
        }
    }

    /** The loaded chapter for read-aloud: one page a text paragraph, from where it starts. */
    private ChapterEntry loadEntry() {
        TextModelList book = controller.voiceBook;
        // No book, or no text model for this chapter, counts as a failed load.
        ZLTextModel model = book != null ? book.getTextModelAt(chapterIndex, 1) : null;
        if (model == null) {
            return null;
        }
        ChapterEntry chapter = new ChapterEntry();
        chapter.chapterIndex = chapterIndex;
        chapter.title = book.getChapterTitle(chapterIndex);
        chapter.text = controller.getChapterId(chapterIndex);
        for (int i = 0; i < model.getParagraphsNumber(); i++) {
            // Only plain paragraphs can become pages; other kinds are passed over without using up
            // a page index.
            if (!(model.getParagraph(i) instanceof PlainParagraph)) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            ReaderEngineImpl it = ((PlainParagraph) model.getParagraph(i)).createCursor();
            while (it.hasNext()) {
                it.next();
                // Only cursor elements of type 1 add characters; every other element is stepped
                // past.
                if (it.type == 1) {
                    text.append(it.textData, it.textOffset, it.textLength);
                }
            }
            ChapterList start = book.buildPageCursor(chapterIndex, TextModelList.joinPosition(i, 0, 0));
            // Skipped paragraphs keep the page indices contiguous: with paragraphs 0 to 3 and
            // paragraph 1 empty, pages 0, 1 and 2 come from paragraphs 0, 2 and 3.
            if (text.length() == 0 || start == null) {
                continue;
            }
            PageEntry page = new PageEntry();
            page.index = chapter.pages.size();
            page.text = text.toString();
            page.startPosition = start;
            // Integer.MAX_VALUE as the element part of the position asks for the paragraph's far
            // end; this cursor is stored without a null check.
            page.endPosition = book.buildPageCursor(chapterIndex, TextModelList.joinPosition(i, Integer.MAX_VALUE, 0));
            chapter.pages.put(page.index, page);
            // Duration is counted in characters: two pages of 120 and 80 characters give 200.
            chapter.duration += page.text.length();
        }
        return chapter;
    }
}
