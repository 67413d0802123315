/*
 * Task step that shows the count of updated books. It reads the count from the incoming task data,
 * refreshes the tab's pull-to-refresh state, and updates the welfare tip with the formatted count.
 * When the shelf tab sits at position 2, it also handles the stored refresh tip.
 */
package bookshelf.handlers;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.ui2.Logger;
import text.StringUtils;
import novel.tabs.NovelTabManager;
import app.ui.toast.NovelToast;
import task.TaskOperator;
import task.TaskResult;

public class UpdateCountTask extends TaskOperator {
    public final NovelBookShelfTab tab;

    public UpdateCountTask(NovelBookShelfTab t) {
        this.tab = t;
    }

    @Override
    public TaskResult run(TaskResult input) {
        // The first element must be an Integer, as the refresh task stores it. A null or empty
        // array, or another type, lands in the catch and is only logged.
        Object[] params = input.getData();
        try {
            int count = ((Integer) params[0]).intValue();
            tab.updateRefreshEnabled();
            Logger.debug("NovelBookShelfTab", "PageSource=" + tab.getPosition() + ",updateCount=" + count + ",isCurrent=" + NovelBookShelfTab.tabSelected + ",DisplayTip=" + NovelBookShelfTab.getRefreshTip(tab));
            // While the tab is selected, a tip saved earlier is shown only when there are no new
            // updates, and it is cleared either way. For example, a run with count 3 while
            // unselected stores the tip, and a later run with count 0 while selected shows it as a
            // toast.
            if (tab.getPosition() == 2 && NovelBookShelfTab.tabSelected) {
                if (count == 0 && !TextUtils.isEmpty(NovelBookShelfTab.getRefreshTip(tab))) {
                    NovelToast.makeText(tab.getContext(), NovelBookShelfTab.getRefreshTip(tab)).show(false);
                }
                NovelBookShelfTab.setRefreshTip(tab, null);
            }
            NovelBookShelfTab.callUpdateWelfareTip(tab, true, NovelBookShelfTab.callFormatUpdateCount(tab, count));
            // When the tab is not selected, updates are reported to the tab manager and kept as
            // the tip to show later.
            if (tab.getPosition() == 2 && count > 0 && !NovelBookShelfTab.tabSelected) {
                NovelTabManager.getInstance().reportEvent("1", 0);
                NovelBookShelfTab.setRefreshTip(tab, NovelBookShelfTab.callFormatUpdateCount(tab, count));
            }
        } catch (Exception e) {
            Logger.error("NovelBookShelfTab", StringUtils.newBuilder("get task params error").append(e.getMessage()).toString());
        }
        return null;
    }
}
