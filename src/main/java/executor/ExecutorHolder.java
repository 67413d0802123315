/*
 * Holds one process-wide scheduler with two threads. It is created when the class loads and shared
 * by every caller of getInstance.
 */
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The shared scheduler for delayed background tasks.
 */
public final class ExecutorHolder {
    private static final ExecutorHolder INSTANCE = new ExecutorHolder();

    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }
}
