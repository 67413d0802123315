/*
 * Event callback that refreshes the add-to-shelf view on a reader mode event by setting its
 * current book again.
 */
package app.novel.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.callback2.EventCallback;

import readerevent.ReaderModeEvent;

public class ShelfViewEventHandler implements EventCallback {

    public final NovelAddToBookShelfView shelfView;

    public ShelfViewEventHandler(NovelAddToBookShelfView shelfView) {
        this.shelfView = shelfView;
    }

    @Override
    public void onEvent(Object event) {
        // Any event that is not a ReaderModeEvent makes this cast throw ClassCastException; the
        // event itself is not used further.
        ReaderModeEvent readerModeEvent = (ReaderModeEvent) event;
        NovelAddToBookShelfView view = this.shelfView;
        view.setBook(NovelAddToBookShelfView.getBook(view));
    }
}
