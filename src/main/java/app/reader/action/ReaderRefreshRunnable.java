/*
 * Does the same previous-page and restore steps as ReaderPositionSync, but does not check the
 * controller for null, so one must exist when this runs.
 */
package app.reader.action;

import app.reader.view.ShiftPageViewController;
import org.geometerplus.android.fbreader.FBReader;

public class ReaderRefreshRunnable implements Runnable {
    public final FBReader reader;

    public ReaderRefreshRunnable(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ShiftPageViewController.getController().turnToPreviousPage();
        ShiftPageViewController.getController().restorePosition();
    }
}
