/*
 * Holds the weekly read time, status and last update time decoded from a sync reply.
 */
package app.readflow;

public class WeekReadStatus {
    /** 周读时长 */
    public int weekReadTime;
    /** 状态 */
    public String status;
    /** last_update_time */
    public String lastUpdateTime;
}
