/*
 * Process-wide singleton that holds the read-aloud playback state: the play state, the chapter
 * availability flags, the current book and the player UI handle. Most getters ask the reader
 * through ConfigStore.query with a message key. They check the type of the answer and fall back to
 * null, an empty string, 0, -1 or false when the answer is missing or of another type. The fields
 * are public and are written directly by VoiceController and the runnables in this package.
 * setCurrentBook also mirrors the book into BookRepository.
 */
package novel.voice;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.book.BaseBookInfo;
import app.novel.catalog.BookDownloadManager;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.Logger;
import app.fennovex.BookDatabase;
import app.reading.player.PlayState;
import app.reading.progress.ReadProgress;
import model.ChapterData;
import store.LastPageStore;
import store.TtsConfig;
import bus.ConfigStore;
import common.StringChecks;
import callbacks.WebActionHandler;
import repository.BookRepository;

public class ReaderState {
    public static ReaderState instance;

    /**
     * Starts as REFRESHING, and isPlaying is true only for PLAYING, so focus loss is ignored until
     * something sets PLAYING.
     */
    public PlayState playState = PlayState.REFRESHING;
    /**
     * Both flags start true, so chapter steps are allowed until something clears them; when
     * hasNextData is false, NextChapterRunnable stops instead.
     */
    public boolean hasPreviousData = true;
    public boolean hasNextData = true;

    public String currentChapterId;
    public String currentChapterName;

    /**
     * May be null; every user shown here checks it before calling into it.
     */
    public WebActionHandler player;
    public ReadProgress currentBook;
    public boolean isWordInPage;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * keeps two racing first callers from each creating one.
     */
    public static ReaderState getInstance() {
        if (instance == null) {
            synchronized (ReaderState.class) {
                if (instance == null) {
                    instance = new ReaderState();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a missing or non-List answer; otherwise it returns a new list with only the
     * ChapterData elements, so a list without any gives an empty list rather than null.
     */
    public List getCatalogs() {
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_CURRENT_CHAPTER_CATALOGS", null);
        List data = new ArrayList();
        if (result instanceof List) {
            for (Object item : (List) result) {
                if (item instanceof ChapterData) {
                    data.add((ChapterData) item);
                }
            }
            return data;
        }
        return null;
    }

    /**
     * A chapter id rejected by StringChecks gives StringChecks' default without querying; a
     * missing or non-Integer answer gives -1.
     */
    public int getChapterTotalTime() {
        if (!StringChecks.check(currentChapterId)) {
            return StringChecks.getDefaultTotalTime();
        }
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME", null);
        return (result == null || !(result instanceof Integer)) ? -1 : (Integer) result;
    }

    public String getChapterName() {
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_CURRENT_CHAPTER_NAME", null);
        return result instanceof String ? (String) result : null;
    }

    public int getSpeedSelected() {
        Object result = ConfigStore.getInstance().query("READER_GET_SPEED_SELECTED_INFO", null);
        return result instanceof Integer ? (Integer) result : 0;
    }

    /**
     * Any exception from the query is printed and turned into an empty string, the same value a
     * non-String answer gives.
     */
    public String getChapterId() {
        try {
            Object result = ConfigStore.getInstance().query("READER_GET_MSG_CURRENT_CHAPTER_CID", null);
            return result instanceof String ? (String) result : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getBookId() {
        return currentBook != null ? currentBook.positionId : null;
    }

    public ReadProgress getReadBookInfo() {
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_READ_BOOK_INFO", null);
        return result != null && result instanceof ReadProgress ? (ReadProgress) result : null;
    }

    public int getChapterIndex() {
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null);
        return result != null && result instanceof Integer ? (Integer) result : -1;
    }

    public String getBookName() {
        ReadProgress downloadInfo = BookDownloadManager.getInstance().downloadInfo;
        return downloadInfo != null ? downloadInfo.displayName : "";
    }

    /**
     * Updates this state and BookRepository's current book together so the two agree.
     */
    public void setCurrentBook(ReadProgress book) {
        currentBook = book;
        BookRepository.getInstance().setCurrent(book);
    }

    public String getTextSizeBefore() {
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE", null);
        return result instanceof String ? result.toString() : null;
    }

    public String getSavedChapterId() {
        return currentChapterId;
    }

    public boolean hasChapterContent() {
        LastPageStore store = NovelUtility.getReaderCallback();
        if (store != null) {
            TtsConfig config = store.getTtsConfig();
            return config != null && config.enabled;
        }
        return false;
    }

    public boolean isPlaying() {
        return playState == PlayState.PLAYING;
    }

    public boolean isSameBook() {
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_IS_SAME_BOOK", null);
        return result != null && result instanceof Boolean ? (Boolean) result : false;
    }

    public boolean isBookFormatTxt() {
        ReadProgress bookInfo = getReadBookInfo();
        return bookInfo != null && bookInfo.type == 4;
    }

    public boolean isWordInPageValue() {
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_IS_WORD_IN_PAGE", null);
        return result != null && result instanceof Boolean ? (Boolean) result : false;
    }

    public boolean isWordInPageForJump() {
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP", null);
        return result != null && result instanceof Boolean ? (Boolean) result : false;
    }

    public void closePlayer() {
        if (player != null) {
            player.close();
        }
    }

    /**
     * The record is looked up under the negated id, so book 123 is found as -123. After the
     * 4-character prefix, the value must split into exactly two parts, and the first part is
     * returned as an integer: "rps:3_x" gives 3. Because split drops trailing empty strings,
     * "rps:3_" yields one part and so 0. A missing record, another prefix, another part count or
     * an unparsable first part also gives 0.
     */
    public int getSpeedFromRecord(long bookId) {
        BaseBookInfo record = BookDatabase.getInstance().findByBookId(bookId * -1);
        if (record == null) {
            return 0;
        }
        String readPosition = record.readPosition;
        // 记录格式为 "rps:" 前缀加两段以下划线分隔的值
        if (TextUtils.isEmpty(readPosition) || !readPosition.startsWith("rps:")) {
            return 0;
        }
        String[] parts = readPosition.substring(4).split("_");
        if (parts != null && parts.length == 2) {
            try {
                return Integer.valueOf(parts[0]);
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
        }
        return 0;
    }

    /** Remaining time of the read-aloud countdown in ms, as text; empty when none runs. */
    public String countdownTime = "";

    public String getCountdownTime() {
        return countdownTime;
    }
}
