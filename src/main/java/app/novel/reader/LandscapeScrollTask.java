package app.novel.reader;

import reader.menu.settings.ReadSettingsMenuView;

/**
 * The landscape counterpart of DelayedReaderCallback: brings the settings panel's chosen colour
 * into view once the panel is laid out in landscape.
 */
public class LandscapeScrollTask implements Runnable {
    public final ReadSettingsMenuView menuView;

    public LandscapeScrollTask(ReadSettingsMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        // Does nothing while the panel has no click listener, so a run posted before one is set
        // just has no effect.
        if (ReadSettingsMenuView.getMenuClickListener(menuView) != null) {
            ReadSettingsMenuView.getMenuClickListener(menuView).onMenuItemSelected(9);
        }
    }
}
