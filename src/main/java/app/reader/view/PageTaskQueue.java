package app.reader.view;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs page tasks one after another on a worker thread, oldest first.
 */
public class PageTaskQueue {
    /** trim keeps at most this many waiting tasks, the newest. */
    private static final int MAX_PENDING = 10;

    /** The task running now, or null. */
    public volatile PageTask current;
    private final LinkedList<PageTask> pending = new LinkedList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Each add posts one run and each run takes one task, so after trim some runs find nothing
     * left.
     */
    private final Runnable runNext = new Runnable() {
        @Override
        public void run() {
            PageTask task;
            synchronized (PageTaskQueue.this) {
                task = pending.poll();
                current = task;
            }
            // The queue can be empty here once trim has dropped tasks whose runs are still posted.
            if (task == null) {
                return;
            }
            try {
                task.execute();
            } finally {
                // Set even when execute throws.
                task.finished = true;
                synchronized (PageTaskQueue.this) {
                    current = null;
                }
            }
        }
    };

    /**
     * Returns the live list; lock the queue while using it, as every other access does.
     */
    public static List<PageTask> getPending(PageTaskQueue queue) {
        return queue.pending;
    }

    public synchronized void add(PageTask task) {
        pending.add(task);
        worker.execute(runNext);
    }

    /** Drops the oldest waiting tasks down to MAX_PENDING. */
    public synchronized void trim() {
        while (pending.size() > MAX_PENDING) {
            // Dropped tasks never run and never get finished set.
            pending.removeFirst();
        }
    }
}
