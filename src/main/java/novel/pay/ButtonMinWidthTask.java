/*
 * Applies one PayPreviewView child's current width as another child's minimum width; run before
 * layout, getWidth returns 0, so the minimum becomes 0.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

public class ButtonMinWidthTask implements Runnable {

    public final PayPreviewView owner;

    public ButtonMinWidthTask(PayPreviewView payPreviewView) {
        this.owner = payPreviewView;
    }

    @Override
    public void run() {
        int w = PayPreviewView.getMutiBuyCell2Tag(this.owner).getWidth();
        PayPreviewView.getMutiBuyCell3VipText(this.owner).setMinimumWidth(w);
    }
}
