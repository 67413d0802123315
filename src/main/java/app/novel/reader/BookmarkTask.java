/*
 * When run, reports a bookmark click by passing EVENT_CLICK_BOOKMARK and the mark id to an
 * optional callback. It then dismisses the owner's more-menu view.
 */
package app.novel.reader;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.reading.progress.StatisticEvent;
import callbacks.event.EventCallback;

public class BookmarkTask implements Runnable {
    public final EventCallback callback;
    public final String markId;
    public final ReaderMarkMoreView.MoreMenuListener owner;

    public BookmarkTask(ReaderMarkMoreView.MoreMenuListener loadingHandler, EventCallback eventCallback, String markId) {
        this.owner = loadingHandler;
        this.callback = eventCallback;
        this.markId = markId;
    }

    @Override // java.lang.Runnable
    public void run() {
        EventCallback eventCallback = this.callback;
        // A null callback skips the event, but the menu is still dismissed.
        if (eventCallback != null) {
            eventCallback.onEvent(StatisticEvent.EVENT_CLICK_BOOKMARK, this.markId);
        }
        this.owner.moreView.dismissMoreMenu(true);
    }
}
