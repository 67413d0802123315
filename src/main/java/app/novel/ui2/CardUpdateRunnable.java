/*
 * Adds the book behind a card to local storage when run, and does nothing if shouldUpdate is
 * false. For type 4 cards it works through the download manager's current book, which is saved to
 * BookDatabase only when no record exists for its id. For any other type it builds an
 * OnlineBookInfo from the card's name, cover and author under the given gid. It then hands that to
 * the BookShelfManager for the receiver's context.
 */
package app.novel.ui2;

import app.book.BaseBookInfo;
import app.novel.catalog.BookDownloadManager;
import com.baidu.searchbox.discovery.novel.NovelCardReceiver;
import app.fennovex.BookDatabase;
import app.reader.download.NovelBookInfo;
import app.novel.shelf3.BookShelfManager;
import ad.model.OnlineBookInfo;

public class CardUpdateRunnable implements Runnable {
    public final NovelCardReceiver receiver;
    public final boolean shouldUpdate;
    public final NovelBookInfo cardData;
    public final long gid;

    public CardUpdateRunnable(NovelCardReceiver novelCardReceiver, boolean shouldUpdate, NovelBookInfo cardData, long gid) {
        this.receiver = novelCardReceiver;
        this.shouldUpdate = shouldUpdate;
        this.cardData = cardData;
        this.gid = gid;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.shouldUpdate) {
            if (this.cardData.type == 4) {
                BaseBookInfo baseBookInfo = BookDownloadManager.getInstance().currentBook;
                // Uses the current book's gId when there is one and falls back to the
                // constructor's gid otherwise. Either id is looked up as its decimal string.
                String bookId = baseBookInfo != null ? String.valueOf(baseBookInfo.gId) : String.valueOf(this.gid);
                if (BookDatabase.getInstance().findBook(bookId) == null) {
                    OnlineBookInfo currentBook = BookDownloadManager.getInstance().currentBook;
                    BookDatabase.getInstance().saveBook(currentBook);
                }
            } else {
                // Only gId, name, cover, author and readTime are filled in. Every other
                // OnlineBookInfo field keeps its default.
                OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                onlineBookInfo.gId = this.gid;
                NovelBookInfo cardData = this.cardData;
                onlineBookInfo.novelName = cardData.displayName;
                onlineBookInfo.coverUrl = cardData.coverImageUrl;
                onlineBookInfo.author = cardData.author;
                onlineBookInfo.readTime = -1L;
                BookShelfManager.getInstance(NovelCardReceiver.getContext(this.receiver)).addBook(onlineBookInfo, false);
            }
        }
    }
}
