/*
 * When run, selects menu item 9 through the settings view's click listener, if one is set, so the
 * selection happens whenever this runnable is executed.
 */
package app.novel.reader;

import reader.menu.settings.ReadSettingsMenuView;

public class DelayedReaderCallback implements Runnable {
    public final ReadSettingsMenuView reader;

    public DelayedReaderCallback(ReadSettingsMenuView reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (ReadSettingsMenuView.getMenuClickListener(this.reader) != null) {
            ReadSettingsMenuView.getMenuClickListener(this.reader).onMenuItemSelected(9);
        }
    }
}
