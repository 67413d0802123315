/*
 * Runs Runnables on a thread pool that keeps waiting tasks in a priority queue. execute stamps
 * each PriorityTask with a global sequence number. The chosen comparator then orders queued tasks
 * by priority ordinal, and by that number in first-in or last-in order.
 */
package app.executor2;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityExecutor implements Executor {
    public static final AtomicLong TASK_SEQ_NO = new AtomicLong(0);
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "xTID#" + mCount.getAndIncrement());
        }
    };
    public static final Comparator<Runnable> FIFO_CMP = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            if (lhs instanceof PriorityTask && rhs instanceof PriorityTask) {
                PriorityTask ot1 = (PriorityTask) lhs;
                PriorityTask ot2 = (PriorityTask) rhs;
                int cmp = ot1.priority.ordinal() - ot2.priority.ordinal();
                // Lower ordinal runs first. On equal priority, sequence 3 against 5 gives -2, so 3
                // runs first, while LIFO_CMP below returns 2 and runs 5 first. Pairs that involve
                // any other Runnable compare as equal.
                return cmp == 0 ? (int) (ot1.seqNum - ot2.seqNum) : cmp;
            }
            return 0;
        }
    };
    public static final Comparator<Runnable> LIFO_CMP = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            if (lhs instanceof PriorityTask && rhs instanceof PriorityTask) {
                PriorityTask ot1 = (PriorityTask) lhs;
                PriorityTask ot2 = (PriorityTask) rhs;
                int cmp = ot1.priority.ordinal() - ot2.priority.ordinal();
                return cmp == 0 ? (int) (ot2.seqNum - ot1.seqNum) : cmp;
            }
            return 0;
        }
    };
    public final ThreadPoolExecutor mExecutor;

    public PriorityExecutor(boolean isAscend) {
        this(5, isAscend);
    }

    public PriorityExecutor(int poolSize, boolean isAscend) {
        Comparator<Runnable> comparator = isAscend ? FIFO_CMP : LIFO_CMP;
        // The queue is unbounded, so ThreadPoolExecutor never adds threads beyond poolSize and the
        // maximum of 256 is not reached. Ordering matters only once all core threads are busy.
        BlockingQueue<Runnable> queue = new PriorityBlockingQueue<Runnable>(256, comparator);
        mExecutor = new ThreadPoolExecutor(poolSize, 256, 1L, TimeUnit.SECONDS, queue, THREAD_FACTORY);
    }

    public boolean isBusy() {
        return mExecutor.getActiveCount() >= mExecutor.getCorePoolSize();
    }

    @Override
    public void execute(Runnable command) {
        // Stamped before submission because the comparator reads seqNum when the task is queued.
        if (command instanceof PriorityTask) {
            ((PriorityTask) command).seqNum = TASK_SEQ_NO.getAndIncrement();
        }
        mExecutor.execute(command);
    }
}
