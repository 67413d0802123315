/*
 * Builds and shows the bookshelf's three-dot pop-up menu. showPopMenu gets the shelf item count
 * from FennoVexManager and asks buildMenuItems for the entries. It hands them to a fresh
 * ShelfEditPopup whose clicks go to a ShelfMenuActionHandler bound to this manager. buildMenuItems
 * decides on the grid/list toggle from shelf preferences and the loaded free config. One
 * process-wide instance is created lazily and keeps the Context it was first given.
 */
package app.novel.shelf4;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui2.NovelStatLogger;

import app.ui.toast.NovelToast;

import prefs.NovelPrefs;

import app.shelf.menu.FennoVexManager;
import app.shelf.menu.ShelfEditPopup;
import app.shelf.menu.ShelfMenuActionHandler;
import app.shelf.menu.ShelfMenuItem;

import ad.model.WelfareData;

//书架--三点菜单--管理类
public class ShelfPopMenuManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public volatile static ShelfPopMenuManager instance;
    public Context con;
    public ShelfEditPopup popup;

    public ShelfPopMenuManager(Context context) {
        con = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static ShelfPopMenuManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShelfPopMenuManager.class) {
                if (instance == null) {
                    instance = new ShelfPopMenuManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Items come in a fixed order: edit (only when there are books), then the grid/list toggle,
     * then new group and read history. index is each item's position, e.g. with books and the
     * toggle shown: 0, 1, 2, 3; with no books and no toggle, read history is at 1.
     */
    public final List<ShelfMenuItem> buildMenuItems(boolean nobook) {
        List<ShelfMenuItem> items = new ArrayList<>();
        int index = 0;
        if (!nobook) {
            ShelfMenuItem itemEdit = new ShelfMenuItem(con, ShelfMenuType.POP_MENU_EDIT,
                    con.getString(R.string.novel_shelf_pop_menu_edit), index);
            itemEdit.setIconResId(R.drawable.novel_shelf_pop_menu_edit);
            items.add(itemEdit);
            index++;
        }
        WelfareData config = FennoVexManager.getInstance().loadFreeConfig(con);
        SharedPreferences shelfPrefs = NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences;
        // Null preferences count as grid mode never having been used.
        boolean enterGrid = shelfPrefs == null ? false : shelfPrefs.getBoolean("key_book_shelf_grid_mode_used", false);
        // The toggle appears if grid mode was used before, or if a non-null config has a nonzero
        // hasShelfSquare. Otherwise the menu skips straight to new group.
        if (enterGrid || (config != null && config.hasShelfSquare != 0)) {
            SharedPreferences modePrefs = NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences;
            // Only a stored mode of 1 counts as grid. With no stored value or no prefs, the
            // default of 2 applies, so the menu offers the switch to grid.
            boolean isGridMode = (modePrefs != null ? modePrefs.getInt("key_book_shelf_mode", 2) : 2) == 1;
            //isGridMode == true 是宫格模式
            if (!isGridMode) {
                // In list layout the item offers grid and shows a red point. In grid layout it
                // offers list without one.
                ShelfMenuItem itemGrid = new ShelfMenuItem(con, ShelfMenuType.POP_MENU_GRID_MODE,
                        con.getString(R.string.novel_shelf_pop_menu_grid_mode), index);
                itemGrid.showRedPoint = true;
                itemGrid.setIconResId(R.drawable.novel_shelf_pop_menu_grid_mode);
                items.add(itemGrid);
            } else {
                ShelfMenuItem itemList = new ShelfMenuItem(con, ShelfMenuType.POP_MENU_LIST_MODE,
                        con.getString(R.string.novel_shelf_pop_menu_list_mode), index);
                itemList.showRedPoint = false;
                itemList.setIconResId(R.drawable.novel_shelf_pop_menu_list_mode);
                items.add(itemList);
            }
            // index advances once, whichever of the two items was added.
            index++;
        }
        ShelfMenuItem itemGroup = new ShelfMenuItem(con, ShelfMenuType.POP_MENU_NEW_GROUP,
                con.getString(R.string.novel_shelf_pop_menu_new_group), index);
        itemGroup.setIconResId(R.drawable.novel_shelf_pop_menu_create_group);
        items.add(itemGroup);
        index++;
        ShelfMenuItem itemRead = new ShelfMenuItem(con, ShelfMenuType.POP_MENU_READ_HISTORY,
                con.getString(R.string.novel_shelf_pop_menu_read_history), index);
        itemRead.showRedPoint = false;
        itemRead.setIconResId(R.drawable.novel_shelf_pop_menu_read_history);
        items.add(itemRead);
        return items;
    }

    public void showPopMenu(View parentView, int x, int y) {
        int itemCount = FennoVexManager.getInstance().getItemCount();
        // A count of zero or less builds the menu without the edit entry.
        boolean noItem = (itemCount <= 0);
        // A new popup is created on every call and stored in popup, replacing the previous one.
        popup = new ShelfEditPopup(parentView);
        List<ShelfMenuItem> items = buildMenuItems(noItem);
        if (items.size() == 0) {
            NovelToast.makeText(con, con.getResources().getString(R.string.novel_add_book_toshelf_tip)).show(false);
            return;
        }
        popup.items = items;
        popup.listener = new ShelfMenuActionHandler(this);
        popup.show(x, y);
        NovelStatLogger.logEvent("click", "popmenu");
        NovelStatLogger.logEvent("show", "edit");
    }
}
