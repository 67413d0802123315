/*
 * Moves the reader a fixed number of chapters from the current one. It computes the target index,
 * scrolls, resets the ad counters and the thanks tail, and updates the reading clock. It then sets
 * the page location, clamping the index to the first or last chapter. The current index comes from
 * the reader view's page state, or from host.getCurrentPage while shift-page reading mode is
 * active. If cached character storage throws, the held controller is asked to open a book with a
 * null argument.
 */
package app.reader.action;

import app.cache.BookDirectory2;
import app.cache.TextModelList;
import app.novel.reader.ReaderHelper;
import app.reader.view.ShiftPageViewController;
import app.reader2.ActivityHolder;
import io.ThanksTailManager;
import stat.ReadingClock;
import reader.controller.ReaderController;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public class PageOffsetAction extends ReaderAction {
    /**
     * Signed chapter step; ReaderInitRunnable registers -1 and +1.
     */
    public int offset;

    public PageOffsetAction(FBReader fbReader, ReaderController bookReader, int offset) {
        super(fbReader, bookReader);
        this.offset = offset;
    }

    @Override
    public void perform(Object... payload) {
        try {
            if (host != null && host.getReaderView() != null) {
                int curPageIndex = this.host.getReaderView().pageState.index;
                if (ShiftPageViewController.isReadingModeActive()) {
                    curPageIndex = this.host.getCurrentPage();
                }
                TextModelList textModelList = this.host.getReaderView().textModels;
                if (textModelList != null) {
                    BookDirectory2 directory = textModelList.bookDirectory;
                    if (directory != null) {
                        // These calls run before the range check below, so they get the raw sum.
                        // For example, index 0 with offset -1 passes -1.
                        curPageIndex += this.offset;
                        ReaderHelper.scrollReaderTo(curPageIndex);
                        ReaderHelper.resetAdCounters();
                        ThanksTailManager.getInstance().hideThanks();
                        ReadingClock.chapterIndex = curPageIndex;

                        if (directory.chapters.size() > 0) {
                            // Below 0 goes to the start of chapter 0. At or past the size goes to
                            // the last chapter through notifyPageChanged with position (-1, -1,
                            // -1). For example, with 10 chapters, index 9 plus 1 gives 10, which
                            // becomes chapter 9.
                            if (curPageIndex < 0 || curPageIndex >= directory.chapters.size()) {
                                if (curPageIndex < 0) {
                                    curPageIndex = 0;
                                    this.host.setPageLocation(0, TextModelList.joinPosition(0, 0, 0));
                                } else {
                                    curPageIndex = directory.chapters.size() - 1;
                                    this.host.notifyPageChanged(curPageIndex, TextModelList.joinPosition(-1, -1, -1));
                                }
                            } else {
                                this.host.setPageLocation(curPageIndex, TextModelList.joinPosition(0, 0, 0));
                            }
                        } else if (this.offset > 0) {
                            this.host.notifyPageChanged(0, TextModelList.joinPosition(-1, -1, -1));
                        } else {
                            this.host.setPageLocation(0, TextModelList.joinPosition(0, 0, 0));
                        }
                        this.host.refreshReaderView();
                        ReadingClock.onChapterChanged();
                    }
                }
            }
        } catch (CachedCharStorageException e) {
            // A null holder instance skips the reopen.
            ReaderController controller = (ReaderController) ActivityHolder.instance;
            if (controller != null) {
                controller.openBook(null);
            }
        }
    }
}
