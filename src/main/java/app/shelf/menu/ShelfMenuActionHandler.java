/*
 * Handles a chosen shelf menu item by switching on its action's enum ordinal, 0 to 5. Most
 * branches freeze AdStateTracker, change shelf state or open a screen, and send both a logger
 * event and a stat event. Ordinal 3 adds a desktop shortcut without freezing and sends only the
 * stat. Any other ordinal skips the switch, and the host popup is dismissed in every case.
 */
package app.shelf.menu;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.catalog.NovelUtility;
import app.novel.catalog.NovelUtils;
import app.novel.shelf4.ShelfPopMenuManager;
import app.config4.ClickThrottle;
import app.hypertext.AdStateTracker;
import app.novel.ui2.NovelStatLogger;
import app.rewardvideo.NovelStatUtils;
import prefs.NovelPrefs;
import app.events.ModeEvent;
import app.events.ReloadEvent;

public class ShelfMenuActionHandler implements ShelfMenuActionListener {
    public final ShelfPopMenuManager host;

    public ShelfMenuActionHandler(ShelfPopMenuManager manager) {
        this.host = manager;
    }

    @Override
    public void onItemSelected(ShelfMenuItem item) {
        // The cases follow ShelfMenuType's declaration order, so reordering that enum changes
        // which branch runs.
        switch (item.action.ordinal()) {
            // Edit: posts a ReloadEvent and logs it as "edit".
            case 0:
                AdStateTracker.instance.freeze();
                NovelStatUtils.postEvent(new ReloadEvent());
                NovelStatLogger.logEvent("click", "edit");
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf_more", "shelf_edit", null, null, null);
                break;
            // Grid: stores shelf mode 1 and marks grid mode as used, then posts a ModeEvent.
            case 1:
                AdStateTracker.instance.freeze();
                NovelPrefs.get("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 1);
                NovelPrefs.get("NOVEL_SP_BOOK_SHELF").putBoolean("key_book_shelf_grid_mode_used", true);
                NovelStatUtils.postEvent(new ModeEvent());
                NovelStatLogger.logEvent("click", "sudoku");
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf_more", "sudoku", null, null, null);
                break;
            // List: stores shelf mode 2 and leaves the grid-used flag as it is.
            case 2:
                AdStateTracker.instance.freeze();
                NovelPrefs.get("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 2);
                NovelStatUtils.postEvent(new ModeEvent());
                NovelStatLogger.logEvent("click", "list");
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf_more", "list", null, null, null);
                break;
            // Adds a desktop shortcut using the host manager's context.
            case 3:
                NovelUtils.addShortcutToDesktop(this.host.con);
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf_more", "addtohome", null, null, null);
                break;
            // Opens shelf group creation with the argument 0.
            case 4:
                AdStateTracker.instance.freeze();
                ClickThrottle.openCreateShelfGroup(this.host.con, 0);
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf_more", "new_group", null, null, null);

                break;
            // Opens the reading history.
            case 5:
                AdStateTracker.instance.freeze();
                NovelUtility.openReadHistory(this.host.con);
                NovelStatUtils.sendGidCidComeFromStat780(NovelHomeActivity.pageSource, "click", "shelf_more", "history", null, null, null);
                break;

        }
        // Reaches the popup through host.popup, so the manager's popup must be non-null whenever
        // an item is selected.
        this.host.popup.popupWindow.dismiss();
    }
}
