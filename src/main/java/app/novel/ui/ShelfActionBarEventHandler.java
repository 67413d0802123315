/*
 * Event callback that refreshes the shelf action bar whenever a reader mode event arrives, by
 * setting the book it already holds again.
 */
package app.novel.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.callback2.EventCallback;

import readerevent.ReaderModeEvent;

public class ShelfActionBarEventHandler implements EventCallback {
    public final NovelAddToBookShelfActionBarView actionBarView;

    public ShelfActionBarEventHandler(NovelAddToBookShelfActionBarView view) {
        this.actionBarView = view;
    }

    @Override
    public void onEvent(Object event) {
        // The cast throws ClassCastException for any event that is not a ReaderModeEvent; the
        // event's content is not used after that.
        ReaderModeEvent readerModeEvent = (ReaderModeEvent) event;
        NovelAddToBookShelfActionBarView view = this.actionBarView;
        view.setBook(NovelAddToBookShelfActionBarView.getBook(view));
    }
}
