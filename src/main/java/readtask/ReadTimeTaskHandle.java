package readtask;

/**
 * A running read-time task that can be cancelled.
 */
public interface ReadTimeTaskHandle {
    /**
     * On ReadTimeTask this also clears the scheduler's running flag.
     */
    void cancel();
}
