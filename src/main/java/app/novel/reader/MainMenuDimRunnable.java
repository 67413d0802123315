/*
 * Dims the main menu's action button: the icon drops to 20% opacity, the button is disabled and
 * the action hint is hidden. Each step runs only when its view exists, and MenuShowRunnable
 * reverses all of them.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuDimRunnable implements Runnable {
    public final MainMenuView menuView;

    public MainMenuDimRunnable(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (MainMenuView.getActionIcon(this.menuView) != null) {
            MainMenuView.getActionIcon(this.menuView).setAlpha(0.2f);
            // The button is disabled only under the icon check, so a null icon leaves the button
            // enabled.
            MainMenuView.getActionButton(this.menuView).setEnabled(false);
        }
        if (MainMenuView.getActionHint(this.menuView) != null) {
            MainMenuView.getActionHint(this.menuView).setVisibility(View.INVISIBLE);
        }
    }
}
