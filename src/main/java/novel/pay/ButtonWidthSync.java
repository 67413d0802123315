/*
 * Runnable that sets the minimum width of getMutiBuyCell4SelfText to the current width of
 * getMutiBuyCell4ContentView. If it runs before layout, that width is 0.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

public class ButtonWidthSync implements Runnable {
    public final PayPreviewView previewView;

    public ButtonWidthSync(PayPreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void run() {
        PayPreviewView.getMutiBuyCell4SelfText(this.previewView).setMinimumWidth(PayPreviewView.getMutiBuyCell4ContentView(this.previewView).getWidth());
    }
}
