package taskchain.model;

/**
 * Where a task of a chain stands.
 */
public enum TaskState {
    /**
     * TaskChain sets RUNNING and then FINISHED; it never sets PENDING.
     */
    PENDING, RUNNING, FINISHED
}
