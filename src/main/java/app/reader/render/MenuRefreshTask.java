/*
 * Main-thread step that redraws the reader's main menu; refreshMenu runs only when the
 * controller's current menu view is a MainMenuView, and any other view or null is skipped.
 */
package app.reader.render;

import app.novel.reader.MenuController;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

public class MenuRefreshTask implements Runnable {

    public final MenuController menuController;

    public MenuRefreshTask(MenuEventHandler eventHost, MenuController controller) {
        menuController = controller;
    }

    @Override
    public void run() {
        BMenuView menuView = menuController.menuView;
        if (menuView != null && menuView instanceof MainMenuView) {
            ((MainMenuView) menuView).refreshMenu();
        }
    }
}
