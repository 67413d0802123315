package app.reader.view;

import app.cache2.PageEventListener;

/**
 * When the next pages' extra information has loaded (event 0), redraws the reader's pages.
 */
public class PageUpdateListener implements PageEventListener {
    public final ShiftPageViewController controller;

    public PageUpdateListener(ShiftPageViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(int event, Object... params) {
        // Other events are ignored, and params are never read.
        if (event == 0) {
            controller.refreshReader();
        }
    }
}
