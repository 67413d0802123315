package task;

import app.novel.click.ClickStatTask;

/** Tells the server that the user did a step of a reward task ("read"...). */
public class TaskReporter {
    private static TaskReporter instance;

    public static synchronized TaskReporter getInstance() {
        if (instance == null) {
            instance = new TaskReporter();
        }
        return instance;
    }

    public void report(String step) {
        // Each call starts a new ClickStatTask for the step, with no extra data.
        new ClickStatTask(step, null).execute();
    }
}
