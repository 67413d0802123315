/*
 * Runnable that goes through each discount line of a PayPreviewView and sets the second text
 * view's minimum width to the first text view's current width, skipping lines where either view is
 * null.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

/**
 * 设置第二个文案最小宽度为第一个文案的宽度
 */
public class IconWidthTask implements Runnable {
    public final PayPreviewView panel;

    public IconWidthTask(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        for (int i = 0; i < panel.discountLineDoc2s.length; i++) {
            if (panel.discountLineDoc2s[i] != null && panel.discountLineDoc1s[i] != null) {
                panel.discountLineDoc2s[i].setMinimumWidth(panel.discountLineDoc1s[i].getWidth());
            }
        }
    }
}
