package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Disk work runs on a small pool of background threads; main-thread work is posted to the main
 * looper.
 */
public class DefaultExecutorImpl extends TaskExecutor {
    /**
     * At most two disk tasks run at once, and their relative order is not kept.
     */
    private final ExecutorService diskIO = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        // The main thread is found by comparing threads, not by checking the current looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // The runnable is always posted, even from the main thread, so it runs later and never
        // inline.
        mainHandler.post(runnable);
    }
}
