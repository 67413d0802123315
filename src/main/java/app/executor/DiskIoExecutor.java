package app.executor;

import java.util.concurrent.Executor;

/**
 * Simple executor service wrapper for working with DiskIO (read/write operations) thread.
 */
public final class DiskIoExecutor implements Executor {
  /**
   * Posts runnable to disk IO executor.
   */
  @Override
  public void execute(Runnable command) {
    // Resolves the delegate on every call, so a replaced delegate applies immediately.
    DefaultTaskExecutor.getInstance().delegate.executeOnDiskIO(command);
  }
}
