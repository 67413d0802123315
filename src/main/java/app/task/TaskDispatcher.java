package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the reader's small tasks: on the main thread (post) or on a background thread (execute,
 * schedule), now or after a delay.
 */
public final class TaskDispatcher {
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One thread: execute and schedule tasks run one at a time as they fall due, so a long task
     * delays the rest.
     */
    private static final ScheduledExecutorService BACKGROUND = Executors.newSingleThreadScheduledExecutor();

    private TaskDispatcher() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    /**
     * delayMillis is in milliseconds.
     */
    public static void schedule(Runnable task, long delayMillis) {
        BACKGROUND.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void scheduleTask(Runnable task, long delayMillis) {
        schedule(task, delayMillis);
    }
}
