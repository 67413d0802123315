package app.executor;

/**
 * Base class for Task Executor.
 */
public abstract class TaskExecutor {

  /**
   * Executes a runnable on the disk IO thread.
   */
  public abstract void executeOnDiskIO(Runnable runnable);

  /**
   * Returns true if called on the main thread, false otherwise.
   */
  public abstract boolean isMainThread();

  /**
   * Executes a runnable on main thread.
   */
  public abstract void postToMainThread(Runnable runnable);
}
