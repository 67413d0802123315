package app.novel.reader;

import com.baidu.searchbox.reader.view.MainMenuView;

/**
 * A task that hides the main menu view if it's currently shown.
 */
public class MainMenuHideTask implements Runnable {

    /**
     * Reference to the main menu view that will be hidden if shown.
     */
    public final MainMenuView menuView;

    /**
     * Constructs a new main menu hide task for the given menu view.
     *
     * @param menuView The main menu view to be hidden when this task is executed.
     */
    public MainMenuHideTask(MainMenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * Executes the hide operation by hiding the menu view if it's currently shown.
     */
    @Override
    public void run() {
        // Does nothing when the menu is not showing, so running this more than once is harmless.
        if (menuView.isShowing()) {
            MainMenuView.setShowing(menuView, false);
        }
    }
}
