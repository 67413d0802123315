/*
 * Event callback that refreshes the shelf action bar whenever a reader setting event arrives, by
 * setting the book it already holds again.
 */
package app.novel.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.callback2.EventCallback;

import readerevent.ReaderSettingEvent;

public class ShelfActionBarUpdateHandler implements EventCallback {
    public final NovelAddToBookShelfActionBarView actionBarView;

    public ShelfActionBarUpdateHandler(NovelAddToBookShelfActionBarView view) {
        this.actionBarView = view;
    }

    @Override
    public void onEvent(Object event) {
        // The cast throws ClassCastException for any event that is not a ReaderSettingEvent;
        // beyond that check, the event is not read.
        ReaderSettingEvent settingEvent = (ReaderSettingEvent) event;
        NovelAddToBookShelfActionBarView view = this.actionBarView;
        view.setBook(NovelAddToBookShelfActionBarView.getBook(view));
    }
}
