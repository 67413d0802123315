package executor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether named tasks go to the shared scheduler (on) or to the serial executor (off).
 */
public final class ExecutorConfig {
    /**
     * Starts off, so tasks go to the serial executor until it is set.
     */
    public static final AtomicBoolean ENABLED = new AtomicBoolean(false);

    /** No remote config is read here, so the flag keeps its value. */
    public static void init() {
    }
}
