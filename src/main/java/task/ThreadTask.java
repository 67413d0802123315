/*
 * Describes one chain step: the thread mode it runs on and, in parent, the operator that does its
 * work, plus an id and name shown by toString. After construction, id is 0, name is null and mode
 * is the mode passed in. onResult and onStateChanged have empty bodies in this class.
 */
package task;

import java.util.concurrent.atomic.AtomicBoolean;

import taskchain.model.TaskState;
import taskchain.model.ThreadMode;

public class ThreadTask {

    public int id;
    public volatile ThreadMode mode;
    public final TaskOperator parent;
    public String name;

    public ThreadTask(TaskBuilder   taskBuilder, ThreadMode m, TaskOperator taskOperator) {
        this.id = 0;
        this.name = null;
        new AtomicBoolean(false);
        TaskState state = TaskState.PENDING;
        this.mode = ThreadMode.UI_THREAD;
        this.mode = m;
        this.name = null;
        this.parent = taskOperator;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("name = ");
        stringBuilder.append(this.name);
        stringBuilder.append("  id = ");
        stringBuilder.append(this.id);
        stringBuilder.append("  ");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    public void onResult(Object object) {
    }

    public void onStateChanged(TaskState s) {
    }
}
