/*
 * Value holder for one reading task's id, status, type and needed read time, with field-by-field
 * equality.
 */
package ad.model;

import java.util.Objects;

public final class ReaderActTaskData {
    public String taskId;
    public Integer status;
    public String type;
    public Long needReadTime;

    /**
     * Stores the arguments as given. Any of them may be null, and equals, hashCode and toString
     * all accept nulls.
     */
    public ReaderActTaskData(String taskId, Integer status, String type, Long needReadTime) {
        this.taskId = taskId;
        this.status = status;
        this.type = type;
        this.needReadTime = needReadTime;
    }

    public final Long getNeedReadTime() {
        return needReadTime;
    }

    public final Integer getStatus() {
        return status;
    }

    public final String getTaskId() {
        return taskId;
    }

    public final String getType() {
        return type;
    }

    /**
     * Two instances are equal when all four fields match under Objects.equals, nulls included. An
     * object of any other type is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof ReaderActTaskData) {
                ReaderActTaskData other = (ReaderActTaskData) obj;
                if (Objects.equals(taskId, other.taskId) &&
                        Objects.equals(status, other.status) &&
                        Objects.equals(type, other.type) &&
                        Objects.equals(needReadTime, other.needReadTime)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Combines the same four fields as equals, using the 31 multiplier and 0 for null, so equal
     * objects hash alike. If all four fields are null, the hash is 0.
     */
    @Override
    public int hashCode() {
        int result = (taskId != null ? taskId.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (needReadTime != null ? needReadTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReaderActTaskData(taskId=" + taskId + ", status=" + status + ", type=" + type + ", needReadTime=" + needReadTime + ")";
    }
}
