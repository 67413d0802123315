/*
 * Runnable that goes through each discount line of a PayPreviewView and sets the bean view's
 * minimum width to the current width of that line's description view, skipping lines where either
 * view is null.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

/**
 * 设置豆数视图最小宽度为描述视图的宽度
 */
public class ButtonWidthTask implements Runnable {
    public final PayPreviewView panel;

    public ButtonWidthTask(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        for (int i = 0; i < panel.discountLineBeans.length; i++) {
            if (panel.discountLineBeans[i] != null && panel.discountLineDescs[i] != null) {
                panel.discountLineBeans[i].setMinimumWidth(panel.discountLineDescs[i].getWidth());
            }
        }
    }
}
