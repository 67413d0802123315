/*
 * Runs posted tasks one after another on a single worker thread. Waiting tasks are ordered by
 * priority number and then by posting sequence. Delayed tasks wait on a separate timer thread and
 * join the worker's queue only when their delay ends. So a delayed task competes only with tasks
 * still waiting at that moment. Each task renames the worker thread to its own name while it runs.
 */
package executor.elastic;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs posted tasks one at a time on a background thread: a lower priority number runs first,
 * equal priorities in posting order. A delayed task joins the queue when its delay is over.
 */
public final class SerialExecutor {
    private static final SerialExecutor INSTANCE = new SerialExecutor();

    private final AtomicLong seq = new AtomicLong();
    /**
     * One core and one maximum thread means tasks never overlap. The unbounded priority queue
     * orders only tasks that wait, while a task given to an idle pool with no thread yet runs at
     * once.
     */
    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(), r -> new Thread(r, "SerialExecutor"));
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

    public static SerialExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task, String name, int priority, long delayMillis) {
        // The sequence number is taken at post time, not when a delay ends. If A (seq 5, delayed)
        // and B (seq 6) wait together at equal priority, A runs first.
        Task t = new Task(task, name, priority, seq.getAndIncrement());
        // A zero or negative delay skips the timer and goes straight to the worker.
        if (delayMillis > 0) {
            timer.schedule(() -> worker.execute(t), delayMillis, TimeUnit.MILLISECONDS);
        } else {
            worker.execute(t);
        }
    }

    private static final class Task implements Runnable, Comparable<Task> {
        final Runnable task;
        final String name;
        final int priority;
        final long seq;

        Task(Runnable task, String name, int priority, long seq) {
            this.task = task;
            this.name = name;
            this.priority = priority;
            this.seq = seq;
        }

        @Override
        public void run() {
            // The name stays on the thread after the task ends, until the next task sets its own.
            Thread.currentThread().setName(name);
            task.run();
        }

        @Override
        public int compareTo(Task o) {
            // Integer.compare avoids the overflow of subtracting. Priority 1 seq 9 runs before
            // priority 2 seq 3, and at equal priority seq 3 runs before seq 9.
            return priority != o.priority ? Integer.compare(priority, o.priority) : Long.compare(seq, o.seq);
        }
    }
}
