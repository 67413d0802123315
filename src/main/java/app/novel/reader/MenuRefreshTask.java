/*
 * Runnable that refreshes the held menu view when it runs, so the refresh can be posted for later.
 */
package app.novel.reader;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuRefreshTask implements Runnable {
    public final BMenuView menuView;

    public MenuRefreshTask(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        BMenuView.refresh(menuView);
    }
}
