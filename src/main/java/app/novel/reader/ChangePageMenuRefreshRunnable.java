/*
 * Runnable that dismisses the page-change menu when run, so posting it with a delay closes the
 * menu later.
 */
package app.novel.reader;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageMenuRefreshRunnable implements Runnable {
    public final ChangePageMenuView view;

    public ChangePageMenuRefreshRunnable(ChangePageMenuView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.dismiss();
    }
}
