/*
 * Runnable that sets the discount back icon's minimum width to the close icon's current width,
 * reading both through PayPreviewView accessors.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

/**
 * 设置返回图标最小宽度为关闭图标的宽度
 */
public class PayWidthTask implements Runnable {
    public final PayPreviewView panel;

    public PayWidthTask(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        PayPreviewView.getDiscountBackIcon(panel)
                .setMinimumWidth(PayPreviewView.getDiscountCloseIcon(panel).getWidth());
    }
}
