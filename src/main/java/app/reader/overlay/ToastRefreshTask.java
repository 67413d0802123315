/*
 * Repeating timer task that shows the scheduler's current toast again each time its timer fires.
 */
package app.reader.overlay;

import java.util.TimerTask;

public class ToastRefreshTask extends TimerTask {

    public final ToastScheduler manager;

    public ToastRefreshTask(ToastScheduler configRef) {
        this.manager = configRef;
    }

    @Override
    public void run() {
        manager.showToast(manager.toast);
    }
}
