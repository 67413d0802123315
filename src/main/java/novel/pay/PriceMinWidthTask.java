/*
 * Runnable that sets the discount close view's minimum width to the current width of the discount
 * detail icon, reading both through PayPreviewView accessors.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

/**
 * 设置关闭视图最小宽度为详情图标的宽度
 */
public class PriceMinWidthTask implements Runnable {
    public final PayPreviewView panel;

    public PriceMinWidthTask(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        PayPreviewView.getDiscountCloseView(panel)
                .setMinimumWidth(PayPreviewView.getDiscountDetailIcon(panel).getWidth());
    }
}
