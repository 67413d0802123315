/*
 * Answers READER_GET_* queries by reading the current state of the voice singletons and returning
 * it untyped, so each caller must know which type its key yields. Only some keys use params, which
 * is handed unchanged to the called method. Unknown keys give null, and the two private helpers
 * also give null when TtsEngineHolder has no ttsEngine. Like the other voice handlers, it is a
 * lazily created singleton that reset discards.
 */
package app.voice;

import app.speedmenu.ToneMenu;

import app.tts2.PlaybackSession;
import app.tts2.PlaybackState;
import app.tts2.TtsEngineHolder;

import jb.CidUtils;

import app.voicedata.ChapterEntry;

import app.voicebook.VoiceBookController;

/**
 * 语音请求处理器
 */
public class VoiceQueryHandler {
    public static VoiceQueryHandler instance;

    /**
     * Built once under the class lock even if first calls race.
     */
    public static VoiceQueryHandler getInstance() {
        if (instance == null) {
            synchronized (VoiceQueryHandler.class) {
                if (instance == null) {
                    instance = new VoiceQueryHandler();
                }
            }
        }
        return instance;
    }

    public Object query(String paramString, String params) {
        // Stays null for any key not listed; a null key throws NullPointerException in the switch.
        Object value = null;
        switch (paramString) {
            case "READER_GET_MSG_CURRENT_CHAPTER_NAME":
                value = TtsEngineHolder.getInstance().currentSentence();
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_INDEX":
                value = TtsEngineHolder.getInstance().currentIndex;
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_CID":
                value = TtsEngineHolder.getInstance().currentText();
                break;
            case "READER_GET_MSG_TONE_TEXT":
                value = ToneMenu.getInstance().getToneText();
                break;
            case "READER_GET_IS_VOICE_DATA":
                // params is passed unchanged to isChapterCached.
                value = PlaybackSession.getInstance().isChapterCached(params);
                break;
            case "READER_GET_HAS_NEXT_DATA":
                value = TtsEngineHolder.getInstance().waitForIndex(params);
                break;
            case "READER_GET_TONE_SELECTED_INFO":
                value = PlaybackSession.getInstance().getVoiceQuality();
                break;
            case "READER_GET_SPEED_SELECTED_INFO":
                value = PlaybackSession.getInstance().getVoiceSpeed();
                break;
            case "READER_GET_MSG_IS_WORD_IN_PAGE":
                value = TtsEngineHolder.getInstance().hasHighlight();
                break;
            case "READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP":
                value = TtsEngineHolder.getInstance().isHighlightVisible();
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME":
                ChapterEntry chapterInfo = PlaybackState.getInstance().currentChapter;
                // Uses the same duration divided by five that VoiceMessageHandler sends as the
                // maximum progress: 300 gives 60, and -1 means no current chapter.
                value = chapterInfo != null ? chapterInfo.duration / 5 : -1;
                break;
            case "READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE":
                value = TtsEngineHolder.getInstance().currentPositionText();
                break;
            case "READER_GET_MSG_PAY_PREVIEW_CHAPTER":
                value = readerPayPreviewChapter();
                break;
            case "READER_GET_MSG_IS_SAME_BOOK":
                value = CidUtils.isSameBook();
                break;
            case "READER_GET_MSG_READ_BOOK_INFO":
                value = PlaybackSession.getInstance().buildCurrentBookInfo();
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_CATALOGS":
                value = readerGetAllCatalogs();
                break;
            case "READER_GET_LETTER_PROGRESS_INFO":
                value = PlaybackSession.getInstance().getWordInfo(params);
                break;
        }
        return value;
    }

    private Object readerGetAllCatalogs() {
        VoiceBookController bookController = TtsEngineHolder.getInstance().ttsEngine;
        // Null when no engine is attached; otherwise the engine's chapter list as returned.
        return bookController != null ? bookController.getChapters() : null;
    }

    private Object readerPayPreviewChapter() {
        TtsEngineHolder controller = TtsEngineHolder.getInstance();
        VoiceBookController bookController = controller.ttsEngine;
        // Looks up the chapter at TtsEngineHolder's current index; null when no engine is
        // attached.
        return bookController != null ? bookController.getChapterInfo(controller.currentIndex) : null;
    }

    /**
     * Clears the shared static so the next getInstance makes a new handler.
     */
    public void reset() {
        this.instance = null;
    }
}
