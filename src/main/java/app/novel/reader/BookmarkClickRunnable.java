/*
 * Reports a bookmark click, with its text, to the event callback when one is set, then dismisses
 * the main menu in every case.
 */
package app.novel.reader;

import app.reading.progress.StatisticEvent;
import callbacks.event.EventCallback;
import com.baidu.searchbox.reader.view.MainMenuView;

public class BookmarkClickRunnable implements Runnable {
    public final EventCallback listener;
    public final String text;
    public final MainMenuView menuView;

    public BookmarkClickRunnable(MainMenuView menuView, EventCallback listener, String text) {
        this.menuView = menuView;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onEvent(StatisticEvent.EVENT_CLICK_BOOKMARK, text);
        }
        menuView.dismiss();
    }
}
