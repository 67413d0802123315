/*
 * Event callback that refreshes the add-to-shelf view on a reader setting event by setting its
 * current book again.
 */
package app.novel.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.callback2.EventCallback;

import readerevent.ReaderSettingEvent;

public class ShelfViewUpdateHandler implements EventCallback {

    public final NovelAddToBookShelfView shelfView;

    public ShelfViewUpdateHandler(NovelAddToBookShelfView shelfView) {
        this.shelfView = shelfView;
    }

    @Override
    public void onEvent(Object event) {
        // Any event that is not a ReaderSettingEvent makes this cast throw ClassCastException; the
        // event is not read beyond the cast.
        ReaderSettingEvent settingEvent = (ReaderSettingEvent) event;
        NovelAddToBookShelfView view = this.shelfView;
        view.setBook(NovelAddToBookShelfView.getBook(view));
    }
}
