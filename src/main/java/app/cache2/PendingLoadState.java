/*
 * Coordinates one host page load at a time: markLoading stamps the load and sets pending, the host
 * answers through notifyResult, and awaitCompletion blocks until pending clears. All state is
 * guarded by lock. A result whose stamp no longer matches is ignored but still wakes waiters, and
 * abort or an interrupt clears pending regardless of stamp.
 */
package app.cache2;

import app.reader.page.PageCallback;

/**
 * 单个 pending 装载请求的生命周期状态：装载中 / 等页面 / 完成。
 *
 *  - 完成后调用 clearIfStamp(stamp) 释放；外部 abort 调 abort()。
 */
public abstract class PendingLoadState implements ReaderEventHandler {

    public Object lock = new Object();
    public boolean waiting = false;
    public boolean pending = false;
    public long stamp = -1;
    public Object[] pageData;
    public int pageIndex;
    public PageCallback callback;

    /** 标记开始装载（先清空旧数据）。返回 stamp 用于在 complete 时校验。 */
    public long markLoading() {
        synchronized (lock) {
            pageData = null;
            pageIndex = -1;
            pending = true;
            // The stamp is the start time in milliseconds; a later markLoading replaces it, so
            // answers to the older load no longer match.
            stamp = System.currentTimeMillis();
            return stamp;
        }
    }

    /** 仅当 stamp 仍是当前装载时清空 pending；不动页数据。 */
    public void clearIfStamp(long s) {
        synchronized (lock) {
            if (s == stamp) {
                pending = false;
                stamp = -1;
            }
        }
    }

    /** 完成装载：写入页信息并清空 pending。 */
    public void complete(long s, int index, Object... data) {
        synchronized (lock) {
            if (s == stamp) {
                pageIndex = index;
                pageData = data;
            }
            // This runs even for a stale stamp, where it changes nothing; the nested synchronized
            // on lock is reentrant.
            clearIfStamp(s);
            wakeWaiters();
        }
    }

    /** The host's answer to the load: the same as complete. */
    @Override
    public void notifyResult(long s, int index, Object... data) {
        complete(s, index, data);
    }

    /** 外部 abort：直接清空并唤醒等待者。 */
    public void abort() {
        synchronized (lock) {
            clearPending();
            wakeWaiters();
        }
    }

    public final void wakeWaiters() {
        synchronized (lock) {
            // notifyAll is sent only after awaitCompletion has set waiting.
            if (waiting) {
                waiting = false;
                lock.notifyAll();
            }
        }
    }

    public void clearPending() {
        synchronized (lock) {
            pending = false;
            stamp = -1;
        }
    }

    /** 阻塞等待 pending 完成（响应 abort 即刻退出、响应中断）。 */
    public void awaitCompletion() {
        synchronized (lock) {
            while (pending) {
                try {
                    waiting = true;
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt clears pending, so the loop exits instead of waiting again.
                    clearPending();
                }
            }
        }
    }
}
