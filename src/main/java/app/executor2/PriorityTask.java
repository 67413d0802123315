/*
 * Pairs a Runnable with a priority, turning null into Priority.DEFAULT, and carries the sequence
 * number PriorityExecutor assigns before queueing.
 */
package app.executor2;

import sjm.xuitls.common.task.Priority;

public class PriorityTask implements Runnable {
    public final Priority priority;
    public final Runnable task;
    public long seqNum;

    public PriorityTask(Priority priority, Runnable task) {
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }
}
