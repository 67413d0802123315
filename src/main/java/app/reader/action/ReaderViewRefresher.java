/*
 * Restores the shift-page controller's position without turning a page. Unlike
 * ReaderRefreshRunnable, it does nothing when no controller exists.
 */
package app.reader.action;

import app.reader.view.ShiftPageViewController;
import org.geometerplus.android.fbreader.FBReader;

public class ReaderViewRefresher implements Runnable {
    public final FBReader reader;

    public ReaderViewRefresher(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (ShiftPageViewController.getController() != null) {
            ShiftPageViewController.getController().restorePosition();
        }
    }
}
