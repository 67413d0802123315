package shelfclick;

import android.content.Context;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.novel.shelf3.BookShelfManager;
import app.reading.progress.ReadProgress;
import app.rewardvideo.ShelfToastHelper;
import telrevo.TelreVoHelper;

/**
 * A tap on the reader menu's add-to-shelf view puts a book that is not on the shelf there and tells the user.
 */
public class ShelfViewClickListener implements NovelAddToBookShelfView.OnShelfActionListener {
    @Override
    public void onShelfAction(boolean inShelf, ReadProgress book) {
        // Only a book not yet on the shelf is added; a null book or one already there does
        // nothing.
        if (inShelf || book == null) {
            return;
        }
        Context context = TelreVoHelper.getAppContext();
        BookShelfManager manager = BookShelfManager.getInstance(context);
        // The book is added before the toast, so the message follows the change.
        manager.addBook(manager.buildBookItem(book), true);
        // The toast carries the position and chapter ids from the reading progress.
        ShelfToastHelper.show(true, context, "reader", null, book.positionId, book.chapterId);
    }
}
