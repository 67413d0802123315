/*
 * Restores the action button that MainMenuDimRunnable dims: full opacity and enabled when the icon
 * exists. It then shows the action hint.
 */
package app.novel.reader;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MenuShowRunnable implements Runnable {
    public final MainMenuView menuView;

    public MenuShowRunnable(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (MainMenuView.getActionIcon(this.menuView) != null) {
            MainMenuView.getActionIcon(this.menuView).setAlpha(1.0f);
            MainMenuView.getActionButton(this.menuView).setEnabled(true);
        }
        // showActionHint runs whether or not the icon exists.
        MainMenuView.showActionHint(this.menuView);
    }
}
