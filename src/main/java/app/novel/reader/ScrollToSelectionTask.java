package app.novel.reader;

import reader.menu.settings.ReadSettingsMenuView;

/** After the settings menu changed its theme, brings the chosen colour into view again. */
public class ScrollToSelectionTask implements Runnable {
    /**
     * The menu whose selection run() scrolls to; fixed at construction and not null-checked.
     */
    public final ReadSettingsMenuView menuView;

    public ScrollToSelectionTask(ReadSettingsMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        menuView.scrollToSelection();
    }
}
