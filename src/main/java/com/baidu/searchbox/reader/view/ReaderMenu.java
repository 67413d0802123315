package com.baidu.searchbox.reader.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.MenuItemAction;
import app.novel.ui2.DownloadMenuHandler;
import app.novel.ui2.ShelfMenuHandler;

/**
 * The items the host adds to the reader menu, and the handlers of the shelf and download actions.
 */
public class ReaderMenu {
    public final Context context;
    /**
     * Kept in the order added. MainMenuView puts the first item on its action button.
     */
    public final List<Item> items = new ArrayList<>();
    public ShelfMenuHandler shelfMenuHandler;
    public DownloadMenuHandler downloadMenuHandler;

    /**
     * A menu item with its title and its day and night icons.
     */
    public static class Item extends MenuItemAction {
        public int titleRes;
        public int dayIconRes;
        public int nightIconRes;
    }

    public ReaderMenu(Context context) {
        this.context = context;
    }

    public MenuItemAction addMenuItem(int id, int titleRes, int dayIconRes, int nightIconRes) {
        Item item = new Item();
        item.id = id;
        // The type is set to the id as well.
        item.type = id;
        item.titleRes = titleRes;
        item.dayIconRes = dayIconRes;
        item.nightIconRes = nightIconRes;
        items.add(item);
        return item;
    }

    public void setShelfMenuHandler(ShelfMenuHandler handler) {
        this.shelfMenuHandler = handler;
    }

    /**
     * Returns the shelf handler only.
     */
    public ShelfMenuHandler getMenuHandler() {
        return shelfMenuHandler;
    }

    public void setDownloadMenuHandler(DownloadMenuHandler handler) {
        this.downloadMenuHandler = handler;
    }
}
