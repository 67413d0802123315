/*
 * Runnable that sets the minimum width of getMutiBuyCell4ContentView to the current width of
 * getMutiBuyCell3TagIcon. If it runs before layout, that width is 0.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

public class TextWidthSync implements Runnable {
    public final PayPreviewView previewView;

    public TextWidthSync(PayPreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void run() {
        PayPreviewView.getMutiBuyCell4ContentView(this.previewView).setMinimumWidth(PayPreviewView.getMutiBuyCell3TagIcon(this.previewView).getWidth());
    }
}
