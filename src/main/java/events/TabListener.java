/*
 * Forwards each event it receives to the shelf tab's sign-in handling.
 */
package events;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.callback2.EventCallback;
import bookshelf.handlers.LoginEvent;

/**
 * Passes the sign-in event to the shelf tab.
 */
public class TabListener implements EventCallback {

    public final NovelBookShelfTab tab;

    public TabListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object event) {
        // The cast throws for any event that is not a LoginEvent, so register this only for
        // sign-in events.
        tab.onLoginEvent((LoginEvent) event);
    }
}
