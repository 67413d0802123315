/*
 * Applies a chosen font size to the reader. The value goes into the shared style's lineMetrics, a
 * ready current chapter is set back to Preparing, the primary reader's caches are cleared and the
 * view is refreshed. In shift-page reading mode the shift view controller's current page is then
 * reset; that step is skipped when no such controller exists.
 */
package app.reader.render;

import app.novel.reader.ReaderHelper;
import reader.page.PageItem;
import reader.page.PageState;
import style.ReaderSettings;
import app.reader.view.ShiftPageViewController;

import reader.controller.ReaderController;

public class FontSizeAction extends ReaderAction {
    public final int fontSize;

    public FontSizeAction(ReaderController controller, int fontSize) {
        super(controller);
        this.fontSize =
                fontSize;
    }

    @Override
    public void perform(Object... params) {
        ReaderSettings.getInstance().getStyle()
                .lineMetrics.setValue(this.fontSize);
        PageItem chapterItem = ReaderHelper.getCurrentChapter();
        if (chapterItem != null && chapterItem.state == PageState.Ready) {
            chapterItem.state = PageState.Preparing;
        }
        this.host.primaryReader.clearCaches();
        this.host.refreshReaderView();
        if (ShiftPageViewController.isReadingModeActive()) {
            ShiftPageViewController shiftViewController =
                    ReaderHelper.getShiftViewController();
            if (shiftViewController == null) {
                return;
            }
            shiftViewController.resetCurrentPage();
        }
    }
}
