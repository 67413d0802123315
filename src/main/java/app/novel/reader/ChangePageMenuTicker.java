/*
 * Self-rescheduling tick: each run posts itself again on the menu's tick handler after the tick
 * interval and then calls onTick. Ticks therefore repeat until the runnable is removed from that
 * handler.
 */
package app.novel.reader;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageMenuTicker implements Runnable {
    public final ChangePageMenuView view;

    public ChangePageMenuTicker(ChangePageMenuView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ChangePageMenuView.getTickHandler(view).postDelayed(this, ChangePageMenuView.getTickInterval(view));
        view.onTick();
    }
}
