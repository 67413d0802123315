/*
 * Ends auto-scrolling when run. When finishing is true, it also moves the menu offset and switches
 * from the current menu controller to the reader menu, skipping any reference that is null.
 */
package app.reader.view;

import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;

import org.geometerplus.android.fbreader.FBReader;

public final class FinishPageRunnable implements Runnable {
    public final boolean finishing;
    public final FBReader reader;

    public FinishPageRunnable(boolean finishing, FBReader reader) {
        this.finishing = finishing;
        this.reader = reader;
    }

    @Override
    public void run() {
        // Runs on every call, whether or not finishing is set.
        AutoScroll.start(false);
        if (finishing) {
            // The pause flag is set before the offset is moved and before any menu changes.
            AutoScroll.paused = true;
            if (ShiftPageViewController.isReadingModeActive()) {
                // In reading mode the menu offset goes to scrollOffset, otherwise into
                // scrollSettings if they exist. Then the menu is hidden and showMenu is called.
                AutoScroll.scrollOffset = AutoScroll.menuOffset;
            } else {
                SettingsFrame scrollSettings = AutoScroll.scrollSettings;
                if (scrollSettings != null) {
                    scrollSettings.setOffset(AutoScroll.menuOffset);
                }
            }

            final MenuController menuListener = ReaderHelper.getMenuController();
            if (menuListener != null) {
                menuListener.hide();
            }

            FBReader reader = this.reader;
            if (reader != null) {
                reader.showMenu();
            }
        }
    }
}
