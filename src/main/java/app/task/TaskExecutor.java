/*
 * Runs AbsTask work directly or by submitting it, and posts runnables to the main thread, to a
 * worker, or after a delay.
 */
package app.task;

import sjm.xuitls.common.task.AbsTask;

public interface TaskExecutor {
    Object execute(AbsTask task);

    AbsTask submit(AbsTask task);

    void postToMain(Runnable r);

    void postToWorker(Runnable r);
    void postDelayed(Runnable r, long delayMillis);
}
