/*
 * Draws one page item into a bitmap supplied by the caller, through the widget, and reports the
 * outcome to an optional callback. It takes no part in index handling: getIndex is fixed at 0 and
 * setPendingIndex does nothing. A run is skipped with no callback when the widget is missing, the
 * task is already done, or the bitmap is null or recycled.
 */
package app.reader.view;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.page.PageItem;

/**
 * 位图绘制任务
 * 用于执行位图绘制操作
 */
public class BitmapDrawTask extends PageTask {
    public ZLAndroidWidget widget;
    public PageItem page;
    public Bitmap bitmap;
    public BitmapTaskCallback callback;

    public BitmapDrawTask(BitmapPageCache cache, ZLAndroidWidget widget, PageItem page, Bitmap bitmap, BitmapTaskCallback callback) {
        // 调用父类构造方法
        super(cache, null);
        // 初始化成员变量
        this.widget = widget;
        this.page = page;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setPendingIndex(int index) {
    }

    @Override
    public void execute() {
        // 任务执行入口，执行绘制操作
        ZLAndroidWidget wg = this.widget;
        // done is set at the end of every pass, skipped ones included, so a second execute on the
        // same task stops at this check without drawing again.
        if (wg != null && !this.done) {
            Bitmap bt = this.bitmap;
            if (bt != null && !bt.isRecycled()) {
                // onSuccess is called only when drawPageItem returns true. Only OutOfMemoryError is
                // caught; any other throwable propagates and leaves done unset.
                try {
                    // 尝试绘制位图
                    if (wg.drawPageItem(this.bitmap, this.page)) {
                        BitmapTaskCallback cb = this.callback;
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }
                } catch (OutOfMemoryError e) {
                    // 内存不足异常处理
                    BitmapTaskCallback ct = this.callback;
                    if (ct != null) {
                        ct.onError();
                    }
                }
            }
        }
        // 标记任务已完成
        this.done = true;
    }
}
