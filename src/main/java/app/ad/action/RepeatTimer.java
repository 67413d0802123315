/*
 * Runs task on the main thread repeatedly: a single background scheduler fires after 100 ms and
 * then every ms milliseconds, each time posting task to a main-thread Handler. task must be set
 * before start.
 */
package app.ad.action;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RepeatTimer {
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture scheduledTask = null;
    public Runnable task = null;

    public Handler handler = new Handler(Looper.getMainLooper());

    private void postTask() {
        handler.post(task);
    }

    public void start(long ms) {
        // Stopping first means only one schedule runs at a time.
        this.stop();
        if (executor != null && !executor.isShutdown()) {
            scheduledTask = executor.scheduleAtFixedRate(this::postTask, 100, ms, TimeUnit.MILLISECONDS);
        }
    }

    public void stop() {
        if (scheduledTask != null) {
            scheduledTask.cancel(false);
        }
    }
}
