/*
 * Runnable that sets the discount title's minimum width to the current width of the discount root
 * view, reading both views through PayPreviewView accessors.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

/**
 * 设置标题最小宽度为根布局的宽度
 */
public class MinWidthUpdateTask implements Runnable {
    public final PayPreviewView panel;

    public MinWidthUpdateTask(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        PayPreviewView.getDiscountTitle(panel)
                .setMinimumWidth(PayPreviewView.getDiscountRootView(panel).getWidth());
    }
}
