/*
 * Makes the account title at least as wide as the account root view's current width; run before
 * layout, that width is 0 and sets no real minimum.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

public class HeaderMinWidthTask implements Runnable {

    public final PayPreviewView owner;

    public HeaderMinWidthTask(PayPreviewView payPreviewView) {
        this.owner = payPreviewView;
    }

    @Override
    public void run() {
        int w = PayPreviewView.getAccountRootView(this.owner).getWidth();
        PayPreviewView.getAccountTitleView(this.owner).setMinimumWidth(w);
    }
}
