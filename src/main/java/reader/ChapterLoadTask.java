/*
 * Holds the chapter and callback of the latest loadChapterContent call; the repository replaces it
 * on each such call and the reader's onAttach clears it to null.
 */
package reader;

import model.BookInfo;
import app.reader2.ErrorCallback;

public class ChapterLoadTask {
    public final ErrorCallback callback;
    public final BookInfo chapter;
    public final ReaderDataRepository repo;

    public ChapterLoadTask(ReaderDataRepository repository, BookInfo chapterInfo, ErrorCallback errorCallback) {
        this.repo = repository;
        this.chapter = chapterInfo;
        this.callback = errorCallback;
    }

    /** Set once the chapter was handed to the callback. */
    public boolean finished;
}
