/*
 * Holds pending CacheTasks in five synchronized lists indexed by level, polled from level 0 upward
 * and from the head of each list. Methods that take a level ignore values outside 0 to 4.
 * Multi-step scans are not atomic on their own, and CacheWorker calls all of these under its own
 * monitor.
 */
package app.cache2;

import android.text.TextUtils;

import app.reading.progress.priority.LoadPriority;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 多栈队列：固定 5 个栈，level 越小越先被取出。
 */
public class TaskQueue {

    public ArrayList queues;

    public TaskQueue() {
        queues = new ArrayList();
        for (int i = 0; i < 5; ++i) {
            queues.add(Collections.synchronizedList(new LinkedList<CacheTask>()));
        }
    }

    public void enqueue(int level, CacheTask task, boolean append) {
        if (level < 0 || level >= 5) return;
        // append adds at the tail; otherwise the task goes to the head and is polled next within
        // its level.
        if (append) ((List) queues.get(level)).add(task);
        else ((List) queues.get(level)).add(0, task);
    }

    public void clearQueue(int level) {
        if (level < 0 || level >= 5) return;
        ((List) queues.get(level)).clear();
    }

    public void removeForLoad(int level, LoadPriority adjacent) {
        if (level < 0 || level >= 5) return;
        List list = (List) queues.get(level);
        int i = 0;
        while (i < list.size()) {
            CacheTask task = (CacheTask) list.get(i);
            if (task.loadState == adjacent) {
                // i stays put after a removal, so the element shifted into slot i is also checked.
                list.remove(task);
                continue;
            }
            ++i;
        }
    }

    public int size2() {
        int count = 0;
        for (int i = 0; i < 5; ++i) {
            count += ((List) queues.get(i)).size();
        }
        return count;
    }

    /** 按 cacheKey 删除任务。命中即返回，否则 null。 */
    public final CacheTask removeByKey(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) return null;
        // Only the first match across levels is removed.
        for (int j = 0; j < 5; ++j) {
            int size = ((List) queues.get(j)).size();
            for (int i = 0; i < size; ++i) {
                if (cacheKey.equals(((CacheTask) ((List) queues.get(j)).get(i)).cacheKey)) {
                    return (CacheTask) ((List) queues.get(j)).remove(i);
                }
            }
        }
        return null;
    }

    public TaskSlot pollNext() {
        for (int i = 0; i < 5; ++i) {
            if (((List) queues.get(i)).size() > 0) {
                // Removes the head of the lowest non-empty level; returns null when all five are
                // empty.
                return new TaskSlot((CacheTask) ((List) queues.get(i)).remove(0), i);
            }
        }
        return null;
    }
}
