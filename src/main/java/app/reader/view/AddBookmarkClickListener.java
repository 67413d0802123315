/*
 * Handles a click on a failed-page report button. When a launcher and a reader controller both
 * exist, it sends the book's read progress and the controller's bookmark info to the launcher. It
 * then records the position and text as reported and refreshes the button's text. That recording
 * at the end runs even when nothing was submitted.
 */
package app.reader.view;

import android.view.View;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.geometerplus.zlibrary.ui.android.view.FailedPageButtons;

import model.BookInfo;
import store.LastPageStore;
import app.novel.reader.FailedPageView;
import app.reader2.ActivityHolder;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import reader.controller.ReaderController;

public class AddBookmarkClickListener implements View.OnClickListener {
    public final FailedPageButtons buttons;
    /**
     * Position and text go unchanged to formatKey and updateReportButtonText, so the same pair
     * identifies the button in both calls.
     */
    public final int position;
    public final String text;

    public AddBookmarkClickListener(FailedPageButtons outer, int position, String text) {
        this.buttons = outer;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // failedPageOf must return non-null, because its context is read immediately.
        FailedPageView failedPage = ZLAndroidWidget.failedPageOf(this.buttons.widget);
        int pos = this.position;
        String stationId = this.text;
        LastPageStore launcher = ReaderManager.getInstance(failedPage.context).launcher;
        if (launcher != null) {
            ReaderController controller = (ReaderController) ActivityHolder.instance;
            if (controller != null) {
                ReadProgress readProgress = null;
                Book book = controller.book;
                if (book != null) {
                    readProgress = book.createBookInfo();
                }
                BookInfo bookInfo = controller.buildBookmarkInfo();
                // Submission needs both parts: a missing book leaves readProgress null and skips
                // the report even when bookmark info exists.
                if (!(readProgress == null || bookInfo == null)) {
                    launcher.submitReport(readProgress, bookInfo);
                }
            }
        }
        failedPage.reportedKeys.add(FailedPageView.formatKey(pos, stationId));
        failedPage.updateReportButtonText(pos, stationId);
    }
}
