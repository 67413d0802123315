/*
 * Ends a page-change long press when the finger lifts. On ACTION_UP during a long press, it stops
 * the repeating press runnable and tells the menu view the press ended. It posts the release
 * runnable 2000 ms later on the same handler, clears the shared static isLongPressing flag and
 * consumes the event.
 */
package app.novel.reader;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class LongPressTouchListener implements View.OnTouchListener {
    public final ChangePageMenuView menuView;
    public final Runnable pressRunnable;
    public final Runnable releaseRunnable;

    public LongPressTouchListener(ChangePageMenuView menuView, Runnable pressRunnable, Runnable releaseRunnable) {
        this.menuView = menuView;
        this.pressRunnable = pressRunnable;
        this.releaseRunnable = releaseRunnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other events return false and keep normal handling.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // PageChangeLongClickListener sets isLongPressing. When the flag is false, returning false
        // leaves the up event to the view's own click handling.
        if (ChangePageMenuView.isLongPressing) {
            ChangePageMenuView.getRepeatHandler(this.menuView).removeCallbacks(this.pressRunnable);
            this.menuView.onLongPressEnd();
            ChangePageMenuView.getRepeatHandler(this.menuView).postDelayed(this.releaseRunnable, 2000L);
            ChangePageMenuView.isLongPressing = false;
            return true;
        }
        ChangePageMenuView.isLongPressing = false;
        return false;
    }
}
