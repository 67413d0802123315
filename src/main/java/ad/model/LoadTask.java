package ad.model;

/**
 * The timer of an ad session, for one kind of task.
 */
public class LoadTask {
    public final int taskType;

    public LoadTask(int taskType) {
        this.taskType = taskType;
    }
}
