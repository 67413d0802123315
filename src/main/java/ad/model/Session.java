/*
 * Pairs a start time and an active flag with a new LoadTask built from the given task type.
 */
package ad.model;

public class Session {
    public long startTime;
    public boolean active;
    public LoadTask timer;

    public Session(final long startTime, final long time, int taskType, boolean active) {
        this.startTime = startTime;
        this.active = true;
        this.timer = new LoadTask(taskType);
        this.active = active;
    }

    public void setId(long sessionId) {
    }
}
