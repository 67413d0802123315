/*
 * Starts repeated page changes on long press. It sets the shared static isLongPressing flag, which
 * LongPressTouchListener clears on release, and posts the repeat runnable to the menu's handler.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class PageChangeLongClickListener implements View.OnLongClickListener {
    public final ChangePageMenuView menuView;
    public final Runnable repeatRunnable;

    public PageChangeLongClickListener(ChangePageMenuView menuView, Runnable runnable) {
        this.menuView = menuView;
        this.repeatRunnable = runnable;
    }

    @Override
    public boolean onLongClick(View v) {
        ChangePageMenuView.isLongPressing = true;
        // With no handler, the flag is still set and the click is still consumed, but nothing
        // repeats.
        if (ChangePageMenuView.getRepeatHandler(this.menuView) != null) {
            ChangePageMenuView.getRepeatHandler(this.menuView).post(this.repeatRunnable);
        }
        return true;
    }
}
