/*
 * Click handler that opens the brief introduction for the menu's book through its host. Clicks are
 * ignored while the menu animates or while ReaderUtils.isRecentlyShown(500L) is true.
 */
package app.novel.reader;

import android.view.View;

import util.ReaderHelper;
import app.reading.progress.StatisticEvent;
import com.baidu.searchbox.reader.view.MainMenuView;

public class ToolbarSettingClickListener implements View.OnClickListener {
    public final MainMenuView view;

    public ToolbarSettingClickListener(MainMenuView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.isAnimating() || ReaderUtils.isRecentlyShown(500L)) {
            return;
        }
        if (view.host != null) {
            view.host.openBriefIntroduction(MainMenuView.getBookInfo(view));
        }
        // Reported for every click that passes the guard, even when there is no host.
        ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "brief_introduction");
    }
}
