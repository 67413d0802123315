/*
 * Runs once when the scheduler's duration ends. It cancels the current toast and stops the repeat
 * timer, so the toast is not shown again.
 */
package app.reader.overlay;

import java.util.Timer;
import java.util.TimerTask;

public class ToastHideTask extends TimerTask {

    public final ToastScheduler manager;

    public ToastHideTask(ToastScheduler configRef) {
        this.manager = configRef;
    }

    @Override
    public void run() {
        manager.cancelToast(manager.toast);
        Timer repeatTimer = manager.repeatTimer;
        if (repeatTimer != null) {
            repeatTimer.cancel();
        }
    }
}
