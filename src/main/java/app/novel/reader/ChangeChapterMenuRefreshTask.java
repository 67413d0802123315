package app.novel.reader;

import com.baidu.searchbox.reader.view.ChangeChapterMenuView;

/**
 * A Runnable for refreshing the panels of the chapter change menu.
 */
public class ChangeChapterMenuRefreshTask implements Runnable {

    /**
     * Reference to the ChangeChapterMenuView that will be refreshed
     * when this task is run.
     */
    public final ChangeChapterMenuView menuView;

    /**
     * Constructs a new refresh task for the given menu view.
     *
     * @param menuView The menu view to refresh when this task is executed.
     */
    public ChangeChapterMenuRefreshTask(ChangeChapterMenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * Refreshes each panel of the menu that is present, using the menu's context.
     */
    @Override
    public void run() {
        // Each panel is looked up and null-checked on its own, so a missing menu panel does not
        // stop the sub-panel refresh.
        if (ChangeChapterMenuView.getMenuPanel(menuView) != null) {
            ChangeChapterMenuView.getMenuPanel(menuView).refreshTheme(menuView.getContext());
        }

        // The sub-panel is refreshed after the main panel, using the same menu context.
        if (ChangeChapterMenuView.getSubMenuPanel(menuView) != null) {
            ChangeChapterMenuView.getSubMenuPanel(menuView).refreshTheme(menuView.getContext());
        }
    }
}
