package app.executor;

import java.util.concurrent.Executor;

/**
 * Simple executor service wrapper for working with Main thread.
 */
public final class MainThreadExecutor implements Executor {
  /**
   * Posts runnable to main thread executor.
   */
  @Override
  public void execute(Runnable command) {
    // Uses the singleton's current delegate, so a swapped delegate takes effect here too.
    DefaultTaskExecutor.getInstance().delegate.postToMainThread(command);
  }
}
