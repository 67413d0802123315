/*
 * Starts automatic page flipping, then clears the host controller's autoFlipPending flag and
 * refreshes the menu. It sends menu-item event "9" with a null source and two toolbar click
 * events. Last, it marks the shared PlaybackController inactive.
 */
package app.novel.reader;

import util.ReaderHelper;
import app.reader.view.AutoScroll;
import app.reading.progress.StatisticEvent;
import io.PlaybackController;

public class AutoFlipStarter implements Runnable {
    public final EmptyViewHolder host;

    public AutoFlipStarter(EmptyViewHolder emptyViewHolder) {
        this.host = emptyViewHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        AutoScroll.start(true);
        MenuController menuController = this.host.controller;
        menuController.autoFlipPending = false;
        menuController.refreshMenu();
        MenuController.sendEvent(this.host.controller, StatisticEvent.EVENT_CLICK_MENU_ITEM, new String[]{"9", null});
        StatisticEvent menuClickEvent = StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK;
        ReaderHelper.dispatchEvent(menuClickEvent, "reader_setting", "auto_flip");
        ReaderHelper.dispatchEvent(menuClickEvent, "reader", "autostart");
        PlaybackController.getInstance().setActive(false);
    }
}
