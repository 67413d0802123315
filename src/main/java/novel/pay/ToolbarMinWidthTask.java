/*
 * Sets one PayPreviewView child's minimum width to another child's current width; before layout
 * that width reads 0, so the minimum is 0.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

public class ToolbarMinWidthTask implements Runnable {

    public final PayPreviewView owner;

    public ToolbarMinWidthTask(PayPreviewView payPreviewView) {
        this.owner = payPreviewView;
    }

    @Override
    public void run() {
        int w = PayPreviewView.getMutiBuyCell1SelfRight(this.owner).getWidth();
        PayPreviewView.getMutiBuyCell2Text(this.owner).setMinimumWidth(w);
    }
}
