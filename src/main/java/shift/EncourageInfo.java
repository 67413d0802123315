/*
 * A worker thread takes tasks from an unbounded blocking queue and runs them in FIFO order, one at
 * a time. addTask and clearTasks may be called from other threads.
 */
package shift;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The adapter's loader thread: runs the queued load tasks one after another until quit.
 */
public class EncourageInfo extends Thread {
    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private volatile boolean quit;

    public EncourageInfo(ShiftPageAdapter adapter) {
        super("shift-loader");
    }

    public void addTask(Runnable task) {
        tasks.offer(task);
    }

    public void clearTasks() {
        tasks.clear();
    }

    public void quit() {
        quit = true;
    }

    @Override
    public void run() {
        // quit is only checked between tasks, so a thread waiting on an empty queue stops only
        // when interrupted.
        while (!quit) {
            try {
                tasks.take().run();
            } catch (InterruptedException e) {
                // When interrupted, the thread leaves its loop and ends, and the tasks still
                // queued are not run.
                return;
            }
        }
    }
}
