/*
 * Runnable that closes the PayPreviewView's popup window through dismissWindow and does nothing
 * when the view has no popup.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

/**
 * 关闭弹窗
 */
public class PanelCloseTask implements Runnable {
    public final PayPreviewView panel;

    public PanelCloseTask(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (PayPreviewView.getPopupWindow(panel) != null) {
            PayPreviewView.getPopupWindow(panel).dismissWindow();
        }
    }
}
