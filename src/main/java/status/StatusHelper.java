package status;

import android.text.TextUtils;

import app.novel.download2.NovelDownloadDataManager;
import app.reading.chapter.ChapterStatus;
import novel.voice.ReaderState;

/**
 * The status of a chapter of the current book; null while no book is current.
 */
public final class StatusHelper {
    private StatusHelper() {
    }

    public static ChapterStatus getStatus(String chapterId) {
        String bookId = ReaderState.getInstance().getBookId();
        // A null or empty book id or chapter id gives null, not a status.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            return null;
        }
        // Whether the chapter is downloaded is looked up on every call, not kept.
        return new ChapterStatus(chapterId, NovelDownloadDataManager.isChapterDownloaded(bookId, chapterId));
    }
}
