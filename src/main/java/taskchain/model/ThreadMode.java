package taskchain.model;

/**
 * The thread a task of a chain runs on.
 */
public enum ThreadMode {
    /**
     * TaskChain posts UI_THREAD tasks to the main looper and runs every other mode on its single
     * worker.
     */
    UI_THREAD, WORK_THREAD
}
