/*
 * Handles the VIP purchase icon in the main menu. Unless the menu is busy or was shown within 500
 * ms, it passes the item, the context and the book data to the host's shelf menu handler. It then
 * sends the vip_purchase toolbar event and hides the menu.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.novel.ui2.ShelfMenuHandler;
import util.ReaderHelper;
import app.reading.progress.StatisticEvent;

public class VipPurchaseClickListener implements View.OnClickListener {
    public final MainMenuView menuView;
    public final MenuItemAction item;

    public VipPurchaseClickListener(MainMenuView menuView, MenuItemAction menuItemAction) {
        this.menuView = menuView;
        this.item = menuItemAction;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.menuView.isBusy() || ReaderUtils.isRecentlyShown(500L)) {
            return;
        }
        ShelfMenuHandler callbacks = MainMenuView.getMenuHost(this.menuView).getMenuHandler();
        // A null handler skips the action, but the event is still sent and the menu still hides.
        if (callbacks != null) {
            callbacks.handleTopIconAction(this.item, this.menuView.getContext(), MainMenuView.getBookData(this.menuView));
        }
        ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "vip_purchase");
        this.menuView.hideMenu();
    }
}
