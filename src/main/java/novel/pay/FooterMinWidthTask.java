/*
 * Copies the measured width of one PayPreviewView child onto another as its minimum width; before
 * layout getWidth returns 0, giving a minimum of 0.
 */
package novel.pay;

import novel.pay.preview.PayPreviewView;

public class FooterMinWidthTask implements Runnable {

    public final PayPreviewView owner;

    public FooterMinWidthTask(PayPreviewView payPreviewView) {
        this.owner = payPreviewView;
    }

    @Override
    public void run() {
        int w = PayPreviewView.getCell0TextContainer(this.owner).getWidth();
        PayPreviewView.getMutiBuyCell0TagIcon(this.owner).setMinimumWidth(w);
    }
}
