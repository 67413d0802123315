/*
 * Adds the book described by a reading-progress record to local storage in the background. Books
 * of type 4 are copied from the download manager's current book into the book database. Any other
 * type is saved as a new shelf entry built from the record.
 */
package app.dorrinor;

import ad.model.OnlineBookInfo;
import app.novel.catalog.BookDownloadManager;
import app.novel.shelf3.BookShelfManager;
import app.fennovex.BookDatabase;
import app.reading.progress.ReadProgress;
import telrevo.TelreVoHelper;

public class AddNovelTask
        implements Runnable {

    public final ReadProgress bookInfo;
    public final long timestamp;

    public AddNovelTask(FloatGuideManager manager, ReadProgress bookInfo, long timestamp) {
        this.bookInfo = bookInfo;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // A null record does nothing.
        if (this.bookInfo != null) {
            String positionId = this.bookInfo.positionId;
            if (this.bookInfo.type == 4) {
                OnlineBookInfo currentBook = BookDownloadManager.getInstance()
                        .currentBook;
                // The download manager's current book, when present, supplies the lookup key in
                // place of the record's positionId.
                String bookKey = positionId;
                if (currentBook != null) {
                    bookKey = currentBook.extraInfo2;
                }
                // Inserts only when no stored book matches the key and a current book exists, so a
                // type 4 book that is already stored is not added twice.
                if (BookDatabase.getInstance().findBook(bookKey) == null && currentBook != null) {
                    BookDatabase.getInstance().insertBook(currentBook);
                    return;
                }
            } else {
                OnlineBookInfo newBook = new OnlineBookInfo();
                // gId takes the value given to the constructor; the manager passes the positionId
                // parsed as a long.
                newBook.gId = this.timestamp;
                newBook.novelName = this.bookInfo.displayName;
                newBook.downloadId = -1L;
                newBook.type = 2;
                newBook.extraId = this.bookInfo.free;
                // The new entry has no download (-1) and type 2, and it is passed to the shelf
                // manager with the flag set to true.
                BookShelfManager.getInstance(TelreVoHelper.getAppContext())
                        .addBook(newBook, true);
            }
        }

    }
}
