package app.reader.task;

import app.cache2.BlockingPageLoader;
import app.cache2.CacheTask;
import app.cache2.CacheWorker;
import app.reading.progress.priority.LoadPriority;

/**
 * The reader's chapter cache: the worker thread that runs the queued load tasks and the loader
 * through which a task waits for a chapter from the host.
 */
public class CacheManager {
    /** The one cache manager, set when it is made. */
    public static CacheManager instance;

    public CacheWorker worker;
    public BlockingPageLoader loader;

    public CacheManager() {
        // Each new manager replaces the static instance; the last one made wins.
        instance = this;
    }

    /** Starts the worker thread if it does not run yet. */
    public synchronized void init() {
        // A worker that has ended is replaced, since a finished thread cannot be started again.
        if (worker == null || !worker.isAlive()) {
            worker = new CacheWorker();
            worker.start();
        }
    }

    /** Queues the task on the worker at the level and priority; append keeps queued tasks. */
    public void submit(int level, String sourceName, LoadPriority priority, CacheTask task, boolean append) {
        // Starting the worker here means a task queued before any init call still runs.
        init();
        worker.submit(level, sourceName, priority, task, append);
    }

    public void enqueue(int level, String sourceName, LoadPriority priority, CacheTask task, boolean append) {
        submit(level, sourceName, priority, task, append);
    }

    /** Gives up the load that waits for the host, waking the task that waits for it. */
    public void cancelPending() {
        if (loader != null) {
            // Does nothing while no loader is set.
            loader.abort();
        }
    }
}
