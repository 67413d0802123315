/*
 * Runs a task repeatedly on the main thread, every delayMillis (100 ms by default), from start
 * until cancel. Each tick is a RepeatingTaskRunnable that reposts itself while running is true.
 */
package app.ad.action;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class CountDownTimer2 extends Handler {
    public long delayMillis;
    public Runnable pending;
    public AtomicBoolean running = new AtomicBoolean(false);

    public void cancel() {
        running.set(false);
        if (pending != null) {
            removeCallbacks(pending);
            pending = null;
        }
    }

    public void start(Runnable runnable) {
        if (running.get()) {
            // Calling start again restarts the timer: the old pending tick is removed, so only one
            // chain runs.
            cancel();
        }
        running.set(true);
        pending = new RepeatingTaskRunnable(this, runnable);
        postDelayed(pending, delayMillis);
    }

    public CountDownTimer2() {
        this(100L);
    }

    public CountDownTimer2(long delay) {
        super(Looper.getMainLooper());
        delayMillis = delay;
    }
}
