/*
 * Asks the widget to repaint one page item and reports only an out-of-memory failure to the
 * optional callback; onSuccess is never called. Its index is fixed at 0 and pending indexes are
 * ignored.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.page.PageItem;

/**
 * 页面绘制任务
 * 用于绘制分页内容
 */
public class PageDrawTask extends PageTask {
    // 组件
    public ZLAndroidWidget widget;
    // 页面对象
    public PageItem page;
    // 任务回调接口
    public BitmapTaskCallback callback;

    public PageDrawTask(BitmapPageCache cache, ZLAndroidWidget widget, PageItem page, BitmapTaskCallback callback) {
        // 调用父类构造方法
        super(cache, null);
        this.widget = widget;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    // 占位
    @Override
    public void setPendingIndex(int index) {
    }

    @Override
    public void execute() {
        ZLAndroidWidget wg = this.widget;
        // done is set after each call, so a repeated execute skips the repaint. A throwable other
        // than OutOfMemoryError propagates and leaves done unset.
        if (wg != null && !this.done) {
            try {
                // 绘制分页内容
                wg.repaintPage(this.page);
            } catch (OutOfMemoryError e) {
                // 内存不足异常
                BitmapTaskCallback ct = this.callback;
                if (ct != null) {
                    // 加载错误
                    ct.onError();
                }
            }
        }
        // 设置任务完成
        this.done = true;
    }
}
