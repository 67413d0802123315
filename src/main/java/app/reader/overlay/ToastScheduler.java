/*
 * Keeps a toast on screen for a chosen number of milliseconds by showing it again on one timer and
 * hiding it on another. schedule2 starts both timers. ToastRefreshTask shows the toast every 3500
 * ms, and after duration ToastHideTask cancels the toast and the repeat timer. Show and cancel
 * calls go to an executor instead of running on the timer threads.
 */
package app.reader.overlay;

import android.widget.Toast;

import java.util.Timer;

import app.novel.ui2.Logger;
import app.rewardvideo.NovelStatUtils;

public class ToastScheduler {

    public Toast toast;

    public int duration;

    public Timer repeatTimer;

    public Timer dismissTimer;

    public ToastScheduler(Toast t, int duration) {
        toast = t;
        this.duration = duration;
    }

    public void cancel() {
        try {
            cancelToast(toast);

            if (repeatTimer != null) {
                repeatTimer.cancel();
            }

            if (dismissTimer != null) {
                dismissTimer.cancel();
            }

        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void cancelToast(Toast toast) {
        NovelStatUtils.postToExecutor(new CancelToastTask(this, toast));
    }

    public void schedule2() {
        try {
            int period = 3500;
            repeatTimer = new Timer();
            repeatTimer.schedule(new ToastRefreshTask(this), 0L, period);

            dismissTimer = new Timer();
            // For example, a duration of 10000 gives shows at 0, 3500 and 7000 ms, then the hide
            // at 10000.
            dismissTimer.schedule(new ToastHideTask(this), duration);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void showToast(Toast toast) {
        NovelStatUtils.postToExecutor(new ShowToastTask(this, toast));
    }
}
