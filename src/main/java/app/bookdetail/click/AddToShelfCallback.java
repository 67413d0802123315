/*
 * Redraws the large add-to-shelf button after a shelf-change event by checking again whether the
 * book in the stored panel state is on the shelf. The result comes only from the stored panel
 * state. The message is cast to a shelf-change event, so any other type throws ClassCastException.
 * The shelf check goes through the reader manager's store, and the label and flag are written into
 * the header item before the view is rebound.
 */
package app.bookdetail.click;

import android.content.Context;
import android.text.TextUtils;

import store.LastPageStore;

import app.novel.catalog.NovelUtility;

import shelfevent.ShelfChangeEvent;

public class AddToShelfCallback implements app.callback2.EventCallback {

    public final com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge addToShelfView;

    public final novel.thread.model.PanelState bookInfo;

    public AddToShelfCallback(com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge addToShelfView, novel.thread.model.PanelState bookInfo){
        this.addToShelfView = addToShelfView;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onEvent(Object msg) {
        shelfevent.ShelfChangeEvent event = (ShelfChangeEvent) msg;
        // A missing panel state, header or gid leaves the button with its last binding.
        if (bookInfo != null && bookInfo.headerItem != null && !TextUtils.isEmpty(bookInfo.headerItem.gid)) {
            boolean inShelf = true;
            String novelId = bookInfo.headerItem.gid;
            if (!TextUtils.isEmpty(novelId)) {
                Context c = telrevo.TelreVoHelper.getAppContext();
                LastPageStore launcher = app.reading.progress.ReaderManager.getInstance(c).launcher;
                if (launcher != null) {
                    // The gid text becomes a long through the utility's parse-with-default helper
                    // before the lookup.
                    inShelf = launcher.isBookShelfAdded(NovelUtility.parseLongOrDefault(novelId));
                } else {
                    // With no store, the book counts as already shelved.
                    inShelf = true;
                }
            }
            // Label and flag are set together, so bindBook reads a matching pair.
            if (inShelf) {
                bookInfo.headerItem.btnContent = "去书架";
                bookInfo.headerItem.inShelf = true;
            } else {
                bookInfo.headerItem.btnContent = "加入书架";
                bookInfo.headerItem.inShelf = false;
            }
            addToShelfView.bindBook(bookInfo);
        }
    }
}
