/*
 * Runs CacheTasks one at a time on a single max-priority thread. Callers submit, cancel and remove
 * tasks through methods synchronized on the worker, which guard current and the TaskQueue. run
 * takes the head of the lowest non-empty level and calls process outside the lock, so cancellation
 * reaches a running task only through its finished flag. submit wakes a thread blocked in takeNext
 * with notifyAll.
 */
package app.cache2;

import android.text.TextUtils;

import app.novel.reader.ReaderHelper;
import app.reading.progress.priority.LoadPriority;

import java.util.List;

/**
 * 单线程缓存 worker。管理本地任务队列、当前任务、抢占与取消。
 */
public class CacheWorker extends Thread {

    public CacheTask current;
    public TaskQueue queue;
    public boolean stopped;

    public CacheWorker() {
        this.setPriority(Thread.MAX_PRIORITY);
        this.queue = new TaskQueue();
        this.stopped = false;
    }

    /** 直接标记当前任务 finished，触发其退出。 */
    public synchronized void cancelCurrent() {
        CacheTask task = current;
        if (task != null) {
            task.finishAndNotify();
        }
    }

    /** 取消指定代的所有任务 + 当前任务如果属于该代也要结束。 */
    public synchronized void cancelQueue(int level) {
        queue.clearQueue(level);
        if (current != null && current.generation == level) {
            current.finishAndNotify();
        }
    }

    /**
     * 提交任务：写入 loadState/sourceName/generation，必要时抢占当前任务，
     * 并替换同 key 的已排队任务。
     */
    public synchronized void submit(int level, String sourceName, LoadPriority loadState, CacheTask task, boolean append) {
        if (task == null || TextUtils.isEmpty(task.cacheKey)) return;
        // 栈 0 非空时不接收新任务。
        if (((List) queue.queues.get(0)).size() > 0) {
            return;
        }
        task.loadState = loadState;
        task.sourceName = sourceName;
        task.generation = level;

        // 抢占判定：
        //  1) 当前任务 generation 大于新任务 → 抢占
        //  2) generation 相同时：loadState 或源不同且新任务为 ONLINEIMMEDIATELY，
        //     或新任务为 OFFLINEIMMEDIATELY → 抢占
        preemptIfNeeded(task);

        // A live task with the same key already covers this work, so the new one is dropped.
        // Preemption runs before this check, so a preempted same-key task is already finished and
        // the new task is queued.
        if (current != null && !current.finished &&
            TextUtils.equals(current.cacheKey, task.cacheKey)) {
            return;
        }

        // 清理同 key 已排队任务
        queue.removeByKey(task.cacheKey);
        queue.enqueue(level, task, append);
        super.notifyAll();
    }

    /** 删除指定栈中 loadState 匹配的任务。 */
    public synchronized void removeFor(int level, LoadPriority adjacent) {
        queue.removeForLoad(level, adjacent);
    }

    public final synchronized void preemptIfNeeded(CacheTask task) {
        if (current == null || current.finished) return;
        LoadPriority cur = current.loadState;
        int curGen = current.generation;
        int newGen = task.generation;
        // Example: a running task at generation 2 is preempted by a new one at generation 1. At
        // equal generation, ONLINEIMMEDIATELY with the same state and source does not preempt,
        // while OFFLINEIMMEDIATELY always does. Preemption only sets finished, and the running
        // process keeps the thread until it returns.
        if (curGen > newGen ||
                (curGen == newGen && ((cur != task.loadState
                        || !TextUtils.equals(current.sourceName, task.sourceName)) && task.loadState == LoadPriority.ONLINEIMMEDIATELY
                        || task.loadState == LoadPriority.OFFLINEIMMEDIATELY))) {
            current.finishAndNotify();
        }
    }

    /** 按 cacheKey 取消：当前正执行该任务则 finish 并返回 false，否则从队列里删除并返回 true。 */
    public synchronized boolean cancelKey(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) return true;
        if (current != null && TextUtils.equals(cacheKey, current.cacheKey)) {
            current.finishAndNotify();
            return false;
        }
        queue.removeByKey(cacheKey);
        return true;
    }

    public synchronized boolean isIdle() {
        return current == null || current.finished;
    }

    /** worker 主循环：阻塞取下一个任务。 */
    public TaskSlot takeNext() {
        while (true) {
            synchronized (this) {
                if (stopped) return null;
                if (queue.size2() > 0) {
                    TaskSlot slot = queue.pollNext();
                    return slot;
                }
                try {
                    // Waits on the worker's monitor, which submit's notifyAll wakes; an interrupt
                    // stops the worker and returns null.
                    super.wait();
                } catch (InterruptedException e) {
                    stopped = true;
                    return null;
                }
            }
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            // A task finished after being taken but before process starts makes isIdle true, so it
            // is skipped and replaced on the next pass.
            if (isIdle()) {
                TaskSlot slot = takeNext();
                if (slot != null) {
                    synchronized (this) {
                        current = slot.task;
                    }
                }
            }
            if (!isIdle()) {
                CacheTask task = current;
                if (task != null) {
                    // process runs without the lock, so submit and the cancel methods can mark
                    // this task finished meanwhile.
                    task.process();
                }
                synchronized (this) {
                    current = null;
                }
            }
            try {
                // While the reader is not ready, each pass pauses 100 ms before taking more work.
                if (!ReaderHelper.readerReady) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                stopped = true;
            }
        }
    }
}
