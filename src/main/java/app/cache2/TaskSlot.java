/*
 * Wraps the task that TaskQueue.pollNext removed, for the worker's run loop.
 */
package app.cache2;

/**
 * 一个已 poll 到的任务槽位。
 */
public class TaskSlot {
    public CacheTask task;

    public TaskSlot(CacheTask task, int level) {
        this.task = task;
    }
}
