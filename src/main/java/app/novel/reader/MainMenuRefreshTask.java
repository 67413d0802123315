package app.novel.reader;

import com.baidu.searchbox.reader.view.MainMenuView;

/**
 * A runnable task for refreshing the main reader menu.
 */
public final class MainMenuRefreshTask implements Runnable {
    
    /**
     * Reference to the menu controller that manages the menu states.
     */
    public final MenuController controller;

    /**
     * Constructs a new MainMenuRefreshTask with the specified menu controller.
     * 
     * @param controller The MenuController instance that manages the main menu
     */
    public MainMenuRefreshTask(MenuController controller) {
        // controller may be null; run() then does nothing, and it also skips menu views that are
        // not MainMenuView.
        this.controller = controller;
    }

    /**
     * Executes the refresh task by updating the main menu view if it exists
     * and is an instance of MainMenuView.
     */
    @Override
    public void run() {
        // Refresh the main menu view if available
        if (controller != null && 
            controller.menuView != null && 
            controller.menuView instanceof MainMenuView) {

            ((MainMenuView) controller.menuView).refreshMenu();
        }
    }
}
