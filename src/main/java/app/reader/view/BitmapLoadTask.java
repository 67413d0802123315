/*
 * Renders a chapter position into the cache's spare buffer, then swaps that buffer into slot index
 * of the cache's bitmap array, moving the slot's state from empty to preparing to ready. Drawing
 * runs outside the lock, so setPendingIndex can be called meanwhile. The pending value is re-read
 * under lockCache before and after drawing, and it may move the result to another slot or cancel
 * it. On a failed draw or a changed slot state, the slot is reset to empty.
 */
package app.reader.view;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.engine.text.core.view.ChapterPosition;
import reader.engine.text.ui.android.view.PageState;

/**
 * 位图加载任务
 * 将内容页渲染为位图
 */
public class BitmapLoadTask extends PageTask {
    // 待切换的目标索引；初始值 6 表示保持当前索引
    public int targetState = 6;
    public final BitmapPageCache cache;
    public ZLAndroidWidget widget;
    public int index;
    public ChapterPosition pageData;
    /**
     * Every read of targetState and every change to states, bitmaps and buffer in execute happens
     * while synchronized on this object.
     */
    public BitmapPageCache lockCache;

    /**
     * 构造方法
     */
    public BitmapLoadTask(BitmapPageCache cache, ZLAndroidWidget widget, int index,
                          ChapterPosition pageData, BitmapPageCache lockCache) {
        // 调用父类构造方法
        super(cache, null);
        // 初始化成员变量
        this.cache = cache;
        this.widget = widget;
        this.index = index;
        this.pageData = pageData;
        this.lockCache = lockCache;
    }

    /**
     * 获取当前索引
     */
    @Override
    public int getIndex() {
        return index;
    }

    /**
     * 设置待处理索引
     */
    @Override
    public void setPendingIndex(int index) {
        // Written without the lock and picked up at the next locked section of execute. For
        // example, 3 sent while drawing makes the finished page land in slot 3.
        this.targetState = index;
    }

    @Override
    public void execute() {
        // 本地变量声明并获取
        ZLAndroidWidget wg = widget;
        BitmapPageCache ch = cache;
        // Read before the lock, so this check uses the index as it stood before any pending
        // retarget.
        Bitmap bt = ch.bitmaps[index];
        Bitmap buf = ch.buffer;
        // 检查前置条件（对象非空、未处理、位图和缓冲区可用）
        if (wg != null &&
           !done &&
           bt != null &&
           !bt.isRecycled() &&
           buf != null &&
           !buf.isRecycled()) {
            BitmapPageCache target;
            PageState empty;
            PageState st;
            // 加锁互斥
            synchronized (lockCache) {
                int pending = targetState;
                // Any value above 5 falls through both branches and leaves index as it is.
                if (pending >= 0 && pending < 5) {
                    // 有效索引范围（0-4）：使用目标索引
                    index = pending;
                } else if (pending < 0 || pending == 5) {
                    // 终止状态（<0 或 =5）：标记为完成
                    done = true;
                    return;
                }

                // 引用位图缓存实例
                target = cache;
                PageState[] states = target.states;
                int idx = index;
                PageState current = states[idx];
                empty = PageState.empty;
                // 不是空状态或已经处理过就直接结束
                if (current != empty || done) {
                    done = true;
                    return;
                }
                // 设置为准备中
                st = states[idx] = PageState.preparing;
            }

            // Draws into the spare buffer, not the slot bitmap, so the slot keeps its old contents
            // until the swap below; only a true result allows the swap.
            boolean ready = wg.drawPageAt(target.buffer, pageData);
            synchronized (lockCache) {
                int pending = targetState;
                if (pending >= 0 && pending < 5) {
                    // 有效索引范围（0-4）：使用目标索引位置
                    index = pending;
                } else if (pending < 0 || pending == 5) {
                    // 终止状态（<0 或 =5）：标记为完成并退出
                    done = true;
                    return;
                }
                if (ready) {
                    BitmapPageCache current = cache;
                    PageState[] states = current.states;
                    int idx = index;
                    // The slot must still hold the preparing marker. If index was retargeted to a
                    // slot in another state, the rendered buffer is not swapped in and that slot
                    // is set to empty.
                    if (states[idx] == st) {
                        // 交换：渲染好的缓冲区放入目标位置，原位图成为新的缓冲区
                        Bitmap backgroundBuffer = current.buffer;
                        Bitmap[] bitmaps = current.bitmaps;
                        // Example: with buffer B and bitmaps[2] A, these lines leave bitmaps[2] as
                        // B holding the new page and buffer as A for the next task.
                        current.buffer = bitmaps[idx];
                        bitmaps[idx] = backgroundBuffer;
                        // 更新状态为准备完成并设置就绪标志
                        states[idx] = PageState.ready;
                        current.ready[idx] = true;
                    } else {
                        cache.states[index] = empty;
                    }
                } else {
                    // 渲染失败：重置为空状态
                    cache.states[index] = empty;
                }
            }
        }
        // Reached after a completed or failed draw and when the preconditions fail; the early
        // returns inside the locks set done themselves.
        done = true;
    }
}
