/*
 * Click handler for the main menu's comment entry. Clicks are ignored while the menu animates or
 * while ReaderUtils.isRecentlyShown(500L) is true. Otherwise, when a shelf menu handler exists,
 * the reader core is marked as having comments loaded and the handler runs the top-icon action
 * with the book info. A toolbar click is then reported.
 */
package app.novel.reader;

import android.view.View;

import app.novel.ui2.ShelfMenuHandler;
import util.ReaderHelper;
import app.reading.progress.StatisticEvent;
import com.baidu.searchbox.reader.view.MainMenuView;
import reader.controller.ReaderController;

public class CommentClickListener implements View.OnClickListener {
    public final MainMenuView menuView;
    public final MenuItemAction listener;

    public CommentClickListener(MainMenuView menuView, MenuItemAction listener) {
        this.menuView = menuView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A guarded click sends nothing at all, not even the statistic below.
        if (menuView.isAnimating() || ReaderUtils.isRecentlyShown(500L)) {
            return;
        }
        ShelfMenuHandler shelfMenuHandler = MainMenuView.getMenuManager(menuView).getMenuHandler();
        if (shelfMenuHandler != null) {
            // commentLoaded is set only when a handler exists, and before its action runs.
            final ReaderController readerCore = ReaderUtils.getReaderCore();
            if (readerCore != null) {
                readerCore.commentLoaded = true;
            }
            shelfMenuHandler.handleTopIconAction(listener, menuView.getContext(), MainMenuView.getBookInfo(menuView));
        }
        // Reported for every click that passes the guard, even when there is no menu handler.
        ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "comment");
    }
}
