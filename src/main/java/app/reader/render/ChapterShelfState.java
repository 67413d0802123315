/*
 * Looks up a chapter of the book held by the shared read-aloud engine and reports whether its
 * startIndex is 2 or 3. A missing engine, book, directory, chapter list or chapter gives false, as
 * does an index out of range, instead of an exception.
 */
package app.reader.render;

import java.util.List;

import app.cache.ChapterData;
import app.cache.TextModelList;
import app.tts2.TtsEngineHolder;
import app.voicebook.VoiceBookController;

import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

/**
 * Whether a chapter of the book read aloud is off the shelf: its catalog status is 2 or 3.
 */
public final class ChapterShelfState {
    public static final ChapterShelfState registry = new ChapterShelfState();

    public boolean isOffShelf(int index) {
        VoiceBookController engine = TtsEngineHolder.getInstance().ttsEngine;
        if (!(engine instanceof VoiceBookControllerImpl)) {
            return false;
        }
        TextModelList book = ((VoiceBookControllerImpl) engine).voiceBook;
        List chapters = book != null && book.bookDirectory != null ? book.bookDirectory.chapters : null;
        // Bounds are checked here, so a negative index, or an index equal to the list size (such
        // as 5 for five chapters), returns false.
        if (chapters == null || index < 0 || index >= chapters.size()) {
            return false;
        }
        ChapterData chapter = (ChapterData) chapters.get(index);
        return chapter != null && (chapter.startIndex == 2 || chapter.startIndex == 3);
    }
}
