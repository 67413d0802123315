/*
 * Collects the adapter items for the visible rows, plus up to two rows before and two after, in
 * display order. It passes them to renderPages in one call. Slots for positions outside the
 * adapter stay null.
 */
package app.reader.view;

import android.view.ViewGroup;

import reader.page.PageItem;

/**
 * 预加载相关
 */
public class VisibleItemsPreloadRunnable implements Runnable {
    // 指向所属列表视图
    public final ShiftPageViewController listView;

    /**
     * 构造方法，绑定到当前视图
     */
    public VisibleItemsPreloadRunnable(ShiftPageViewController controller) {
        this.listView = controller;
    }

    @Override
    public void run() {
        // 获取当前内容布局
        ViewGroup listViewGroup = listView.listView;
        // 确保内容布局存在
        if (listViewGroup != null) {
            // 获取可视状态下的View数量
            int childCount = listViewGroup.getChildCount();
            // 确保绑定适配器存在
            if (listView.adapter != null) {
                /**
                 * 创建内容页数组
                 * 当前缓存窗口 = 可视区域 + 前后缓冲区域
                 * 由于缓冲区域是双向的
                 * 所以数组长度 = 2 * 缓冲区域 + 可视区域 = 2 * 2 + childCount
                 */
                PageItem[] pages = new PageItem[childCount + 4];

                // 获取当前可视区域的第一个view位置
                int firstVisiblePosition = listView.listView.getFirstVisiblePosition();
                // 缓冲区偏移量
                for (int i = 1; i <= 2; i++) {
                    // 添加前缓冲区
                    int prevPos = firstVisiblePosition - i;
                    // Example: 3 visible rows from position 10 with 14 items. This loop puts 9 in
                    // pages[1], 8 in pages[0] and 13 in pages[5], and leaves pages[6] null because
                    // position 14 is past the end.
                    if (prevPos >= 0 && prevPos < listView.adapter.getCount()) {
                        // 插入内容页
                        pages[2 - i] = listView.adapter.getItem(prevPos);
                    }
                    // 添加后缓冲区
                    int nextPos = firstVisiblePosition + childCount - 1 + i;
                    // The after-buffer starts at pages[childCount + 2]. pages[2] to
                    // pages[childCount + 1] hold the visible rows, filled by the next loop.
                    if (nextPos < listView.adapter.getCount()) {
                        // 可视区域 + 前缓冲区 + 后缓冲区偏移位置
                        pages[childCount + 2 - 1 + i] = listView.adapter.getItem(nextPos);
                    }
                }

                // 可视区域
                for (int j = 0; j < childCount; j++) {
                    // 插入内容页
                    pages[j + 2] = listView.adapter.getItem(firstVisiblePosition + j);
                }

                // 批量加载
                listView.adapter.renderPages(pages);
            }
        }
    }
}
