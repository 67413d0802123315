/*
 * Turns a finished chapter-data lookup into the reader's current book. The book fields of the
 * chapter data are copied into an OnlineBookInfo, converted to read progress by BookRepository,
 * saved, and the saved copy becomes ReaderState's current book. The result value passed in does
 * not change what happens.
 */
package novel.voice;

import app.novel.catalog.NovelUtility;
import comment.CommentCache;
import novel.thread.model.NovelBookInfo;
import repository.BookRepository;
import tts.ReaderFlowStat;
import tts2.ResultCallback;
import ad.model.OnlineBookInfo;
import app.reading.progress.ReadProgress;

public final class ChapterSaveCallback extends ResultCallback {
    public final NovelBookInfo chapterData;
    public final String bookId;

    public ChapterSaveCallback(NovelBookInfo chapterData, String bookId) {
        this.chapterData = chapterData;
        this.bookId = bookId;
    }

    @Override
    public void onResult(Object result) {
        Boolean success = (Boolean) result;
        String gid = chapterData.gid;
        String novelName = chapterData.bookName;
        String url = chapterData.image;
        String author = chapterData.author;
        String updateTime = chapterData.updateTime;
        String id = CommentCache.normalizeId(gid);

        // extraId is fixed to "0", and the id and update time go through parseLongOrDefault, so
        // non-numeric strings get that helper's default instead of throwing.
        OnlineBookInfo info = new OnlineBookInfo();
        info.extraId = "0";
        info.gId = NovelUtility.parseLongOrDefault(id);
        info.novelName = novelName;
        info.url = url;
        info.author = author;
        info.updateTime = NovelUtility.parseLongOrDefault(updateTime);

        ReadProgress book = BookRepository.getInstance().fromOnlineBook(info);
        if (book != null) {
            // A negative chapter index, for example -1, is raised to 0 before saving, so the book
            // is stored at its first chapter.
            if (book.chapterIndex < 0) {
                book.chapterIndex = 0;
            }
            ReadProgress saved = BookRepository.getInstance().save(book);
            // The copy returned by save, not the unsaved one, is made current; bookId then becomes
            // the flow-stat entry point and the comment cache is refreshed.
            ReaderState.getInstance().setCurrentBook(saved);
            ReaderFlowStat.getInstance().entryPoint = bookId;
            CommentCache.refresh();
        }
    }
}
