/*
 * Steps the shift-page controller back one page and restores its position. It then sets the
 * adapter's current position from the list's first visible row.
 */
package app.reader.action;

import app.reader.view.ShiftPageViewController;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderPositionSync implements Runnable {
    public final FBReader reader;

    public ReaderPositionSync(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Nothing runs without a controller. The list view and adapter are checked separately
        // before use.
        if (ShiftPageViewController.getController() != null) {
            ShiftPageViewController.getController().turnToPreviousPage();
            ShiftPageViewController.getController().restorePosition();
            ShiftPageViewController pageController = ShiftPageViewController.getController();
            if (pageController.listView != null && pageController.adapter != null) {
                int position = pageController.listView.getFirstVisiblePosition();
                if (position >= 0) {
                    // Stored one-based: a first visible row of 0 gives currentPosition 1. A
                    // negative position, such as ListView.INVALID_POSITION (-1), is skipped.
                    pageController.adapter.currentPosition = position + 1;
                }
            }
        }
    }
}
