package app.novel.reader;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

/**
 * Touch listener for the change page menu.
 * When the touch is released, it applies a pending seek and reschedules the delayed task.
 */
public class ChangePageTouchListener implements View.OnTouchListener {

    /**
     * Reference to the ChangePageMenuView this listener is attached to.
     */
    public final ChangePageMenuView view;

    /**
     * Task removed from the menu's handler when a seek is applied.
     */
    public final Runnable hideRunnable;

    /**
     * Task posted to the menu's handler 2 seconds after the touch is released.
     */
    public final Runnable showRunnable;

    /**
     * Constructor for ChangePageTouchListener.
     * @param view The ChangePageMenuView that contains all the fields.
     * @param hideRunnable the task removed when a seek is applied.
     * @param showRunnable the task posted after the touch is released.
     */
    public ChangePageTouchListener(ChangePageMenuView view, Runnable hideRunnable, Runnable showRunnable) {
        this.view = view;
        this.hideRunnable = hideRunnable;
        this.showRunnable = showRunnable;
    }

    /**
     * Called when the user touches the view.
     *
     * @param v the view where the touch event happened.
     * @param event the event that happens.
     * @return true when the release applied a pending seek, otherwise false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release is handled; for every other action the touch is not consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (ChangePageMenuView.isSeeking) {
                // The hide task is cancelled before the seek is applied.
                ChangePageMenuView.getMenuHandler(view).removeCallbacks(hideRunnable);
                view.applySeek();
                // In both branches the show task is posted 2000 ms after the release.
                ChangePageMenuView.getMenuHandler(view).postDelayed(showRunnable, 2000);
                // isSeeking is static and shared by every menu instance, so it is cleared after
                // each release.
                ChangePageMenuView.isSeeking = false;
                // The release is consumed only when a pending seek was applied.
                return true;
            } else {
                // No seek is pending; the release is not consumed, but the show task is still
                // scheduled.
                ChangePageMenuView.isSeeking = false;
                ChangePageMenuView.getMenuHandler(view).postDelayed(showRunnable, 2000);
            }
        }
        return false;
    }
}
