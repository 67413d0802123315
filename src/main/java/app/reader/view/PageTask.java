package app.reader.view;

/**
 * A piece of page drawing for a bitmap cache, run on the cache's task queue.
 */
public abstract class PageTask {
    public final BitmapPageCache owner;
    public final PageTaskQueue queue;
    /** Set by the task once its work is done or no longer needed. */
    public volatile boolean done;
    /** Set by the queue once the task has run. */
    public volatile boolean finished;

    public PageTask(BitmapPageCache owner, PageTaskQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    /** The cache slot the task fills. */
    public abstract int getIndex();

    /** Moves the task to another slot after the cache's slots were rotated. */
    public abstract void setPendingIndex(int index);

    /**
     * Runs on the queue's worker thread; finished is set after it returns, even if it throws.
     */
    public abstract void execute();
}
