package app.executor;

/**
 * Manages core two execution points: for io (disk read/write) operation and for posting tasks
 * to the main thread.
 *
 * @see DiskIoExecutor
 * @see MainThreadExecutor
 */
public class DefaultTaskExecutor extends TaskExecutor {

  /**
   * Declared volatile so the unlocked read in getInstance() sees a fully built instance.
   */
  public static volatile DefaultTaskExecutor instance;
  public TaskExecutor delegate;
  public TaskExecutor defaultDelegate;

  static {
    new MainThreadExecutor();
    new DiskIoExecutor();
  }

  public DefaultTaskExecutor() {
    // Both fields start out pointing at the same DefaultExecutorImpl.
    delegate = defaultDelegate = new DefaultExecutorImpl();
  }

  public static DefaultTaskExecutor getInstance() {
    if (instance != null) {
      return instance;
    }

    // Double-checked locking means only callers that arrive before the instance exists take the
    // class lock.
    synchronized (DefaultTaskExecutor.class) {
      if (instance == null) {
        instance = new DefaultTaskExecutor();
      }
    }
    return instance;
  }

  @Override
  public void executeOnDiskIO(Runnable runnable) {
    delegate.executeOnDiskIO(runnable);
  }

  @Override
  public boolean isMainThread() {
    return delegate.isMainThread();
  }

  @Override
  public void postToMainThread(Runnable runnable) {
    delegate.postToMainThread(runnable);
  }
}
