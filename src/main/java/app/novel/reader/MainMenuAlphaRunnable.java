/*
 * Applies the main menu's alpha mode to its theme view, mapping Day to 0 and every other mode to
 * 1. Nothing happens when there is no theme view.
 */
package app.novel.reader;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuAlphaRunnable implements Runnable {
    public final MainMenuView menuView;

    public MainMenuAlphaRunnable(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (MainMenuView.getThemeView(menuView) != null) {
            MainMenuView.getThemeView(menuView).applyTheme(menuView.getAlphaMode() == BMenuView.ThemeMode.Day ? 0 : 1);
        }
    }
}
