/*
 * A callback that holds one shelf tab and one item and uses them when the read-aloud check
 * answers.
 */
package shelfhandlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import ad.model.OnlineBookInfo;
import app.fennovex.BookDatabase;
import app.novel.ui2.BookShelfItemInfo;
import tts2.ResultCallback;

/**
 * After the read-aloud support check of a shelf item, opens the item's online book.
 */
public class ShelfTtsCheckTask extends ResultCallback {
    public final NovelBookShelfTab tab;
    public final BookShelfItemInfo item;

    public ShelfTtsCheckTask(NovelBookShelfTab tab, BookShelfItemInfo item) {
        this.tab = tab;
        this.item = item;
    }

    /**
     * The result is not read, so the book opens on every answer this callback gets.
     */
    @Override
    public void onResult(Object result) {
        // The gid is looked up as its decimal string.
        Object book = BookDatabase.getInstance().findBookById(String.valueOf(item.gid));
        // instanceof is also false on null, so a missing book leads to nothing.
        if (book instanceof OnlineBookInfo) {
            NovelBookShelfTab.callOpenBook(tab, (OnlineBookInfo) book);
        }
    }
}
