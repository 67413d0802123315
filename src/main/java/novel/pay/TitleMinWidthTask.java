package novel.pay;

import novel.pay.preview.PayPreviewView;

public class TitleMinWidthTask implements Runnable {

    public final PayPreviewView owner;

    public TitleMinWidthTask(PayPreviewView payPreviewView) {
        this.owner = payPreviewView;
    }

    @Override
    public void run() {
        // measure the tag text and apply it as the tag container's min width
        int w = this.owner.halfBuyCell2TagText.getWidth();
        // Runs after layout; a text measured at 0 width sets no useful minimum.
        this.owner.halfBuyCell2TagContainer.setMinimumWidth(w);
    }
}
