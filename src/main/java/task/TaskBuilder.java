/*
 * Fluent wrapper over a TaskChain. then() wraps an operator in a ThreadTask that runs on the UI
 * thread when its flag is true and on a worker thread otherwise, and returns a builder for the
 * extended chain; start() runs the chain. With a null chain, then returns null and start does
 * nothing.
 */
package task;

import taskchain.TaskChain;
import taskchain.model.ThreadMode;

public class TaskBuilder {

    public TaskChain chain;

    public TaskBuilder(String p) {
        this.chain = new TaskChain(p, true);
    }

    public TaskBuilder(TaskChain tdChain) {
        this.chain = tdChain;
    }

    public TaskBuilder then(boolean wt, TaskOperator run) {
        TaskChain current = this.chain;
        if (current != null) {
            TaskChain next = current.next(new ThreadTask(this,
                    wt ? ThreadMode.UI_THREAD : ThreadMode.WORK_THREAD, run));
            return new TaskBuilder(next);
        }
        return null;
    }

    public TaskBuilder(String name, boolean wt) {
        this.chain = new TaskChain(name, wt);
    }

    public void start() {
        TaskChain current = this.chain;
        if (current != null) {
            current.start();
        }
    }

}
