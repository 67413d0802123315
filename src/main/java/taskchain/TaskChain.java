package taskchain;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.TaskResult;
import task.ThreadTask;
import taskchain.model.TaskState;
import taskchain.model.ThreadMode;

/**
 * A named chain of tasks run one after another, each on its own thread kind; every task gets the
 * result of the one before. next appends a task and returns the new end of the chain; start on
 * any link runs the whole chain from its first task.
 */
public class TaskChain {
    /**
     * Worker steps of every chain share this one thread, so they run one at a time, in submission
     * order.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String name;
    public final boolean startOnMain;
    /**
     * The link made by the public constructor. It carries no task and is where start begins.
     */
    private final TaskChain head;
    private final ThreadTask task;
    private TaskChain nextLink;

    /**
     * startOnMain: the chain is started from the main thread rather than the worker.
     */
    public TaskChain(String name, boolean startOnMain) {
        this.name = name;
        this.startOnMain = startOnMain;
        this.head = this;
        this.task = null;
    }

    /**
     * Only next creates task links.
     */
    private TaskChain(TaskChain previous, ThreadTask task) {
        this.name = previous.name;
        this.startOnMain = previous.startOnMain;
        this.head = previous.head;
        this.task = task;
        // Appends the new link after previous. Calling next twice on the same link replaces its
        // first follower.
        previous.nextLink = this;
    }

    public TaskChain next(ThreadTask task) {
        return new TaskChain(this, task);
    }

    public void start() {
        // The head holds no task, so running starts at its follower. A chain with no tasks does
        // nothing.
        final TaskChain first = head.nextLink;
        Runnable begin = new Runnable() {
            @Override
            public void run() {
                // The first task gets an empty TaskData.
                runLink(first, new TaskResult(new TaskData()));
            }
        };
        // startOnMain picks only where the chain begins; each task then moves to the thread of its
        // own mode.
        if (head.startOnMain) {
            MAIN.post(begin);
        } else {
            WORKER.execute(begin);
        }
    }

    private static void runLink(final TaskChain link, final TaskResult input) {
        if (link == null) {
            return;
        }
        Runnable step = new Runnable() {
            @Override
            public void run() {
                // Order is RUNNING, run, onResult, FINISHED, then the next link gets this output.
                // An exception from run ends the chain.
                link.task.onStateChanged(TaskState.RUNNING);
                TaskResult output = link.task.parent.run(input);
                link.task.onResult(output);
                link.task.onStateChanged(TaskState.FINISHED);
                runLink(link.nextLink, output);
            }
        };
        // Every mode other than UI_THREAD runs on the shared worker.
        if (link.task.mode == ThreadMode.UI_THREAD) {
            MAIN.post(step);
        } else {
            WORKER.execute(step);
        }
    }
}
