/*
 * Handles a tap on the comment item of the reader's "more" menu. Taps within 500 ms of a recent
 * show are ignored, and nothing happens without a main menu. Otherwise it marks comments as loaded
 * on the reader core and hands a lazily created action to the menu handler. It then sends a click
 * statistic and closes the more menu.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import reader.controller.ReaderController;
import app.novel.ui2.ShelfMenuHandler;
import app.reading.progress.StatisticEvent;
import util.ReaderHelper;

public class MarkMoreClickListener implements View.OnClickListener {
    public final ReaderMarkMoreView view;
    public final String source;

    public MarkMoreClickListener(ReaderMarkMoreView view, String source) {
        this.view = view;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        // Debounce: taps within 500 ms of a recent show return before any other work.
        if (ReaderUtils.isRecentlyShown(500L)) {
            return;
        }
        if (this.view.mainMenu == null) {
            return;
        }
        ShelfMenuHandler managerCallback = this.view.mainMenu.getMenu().getMenuHandler();
        if (managerCallback != null) {
            ReaderController readerCore = ReaderUtils.getReaderCore();
            if (readerCore != null) {
                readerCore.commentLoaded = true;
            }
            if (this.view.moreMenuCallback == null) {
                // Created once and cached on the view, so later taps reuse the same object and its
                // source.
                this.view.moreMenuCallback = new AdDetail(this.view.context, 4, null);
                this.view.moreMenuCallback.source = source;
            }
            managerCallback.handleTopIconAction(this.view.moreMenuCallback, this.view.context, this.view.getBookInfo());
        }
        // The statistic and the dismissal run even when the menu handler is missing.
        ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "comment");
        this.view.dismissMoreMenu(true);
    }
}
