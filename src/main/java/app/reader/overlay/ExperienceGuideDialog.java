package app.reader.overlay;

/**
 * Off the main thread, counts the new read time against the activity's tasks: the reached and the
 * upcoming task are updated, and a reached task uploads the read time.
 */
public class ExperienceGuideDialog implements Runnable {
    public final NovelActTaskManager manager;
    public final long totalNewReadSum;

    public ExperienceGuideDialog(NovelActTaskManager manager, long totalNewReadSum) {
        this.manager = manager;
        this.totalNewReadSum = totalNewReadSum;
    }

    @Override
    public void run() {
        // The week and day read times are read when the task runs, so changes made after it was
        // posted still count.
        manager.calCountDownTime(totalNewReadSum, manager.weekReadTime, manager.dayReadTime);
    }
}
