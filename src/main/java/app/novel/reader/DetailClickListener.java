package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.reading.progress.StatisticEvent;
import util.ReaderHelper;

/**
 * Opens the book's detail page from the more menu, reports the click and closes the menu.
 */
public class DetailClickListener implements View.OnClickListener {
    public final ReaderMarkMoreView view;

    public DetailClickListener(ReaderMarkMoreView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens if ReaderUtils reports a showing within the last 500 ms, or while there
        // is no main menu through which to reach the host.
        if (ReaderUtils.isRecentlyShown(500L) || view.mainMenu == null) {
            return;
        }
        view.mainMenu.host.openBriefIntroduction(view.getBookInfo());
        ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "detail");
        // The menu closes only after the page has been asked for and the click has been reported.
        view.dismissMoreMenu(true);
    }
}
