package readtask;

import taskschedule.ReadTaskScheduler;

/**
 * The reader's reading-time task; handle is set while it runs, and cancel stops the timer.
 */
public class ReadTimeTask implements ReadTimeTaskHandle {
    /**
     * Points at the task itself while it runs; cancel sets it to null.
     */
    public ReadTimeTaskHandle handle = this;

    @Override
    public void cancel() {
        handle = null;
        ReadTaskScheduler.running = false;
    }
}
