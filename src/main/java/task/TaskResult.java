/*
 * Wraps a TaskData; getData returns its values array, or null when no data is wrapped.
 */
package task;

import taskchain.TaskData;

public class TaskResult {

    public TaskData result;

    public TaskResult(TaskData data_) {
        this.result = data_;
    }

    public Object[] getData() {
        return this.result != null ? this.result.values : null;
    }

}
