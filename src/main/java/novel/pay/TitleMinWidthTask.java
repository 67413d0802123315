package novel.pay;

import novel.pay.preview.PayPreviewView;

public class TitleMinWidthTask implements Runnable {

    public final PayPreviewView owner;

    public TitleMinWidthTask(PayPreviewView payPreviewView) {
        this.owner = payPreviewView;
    }

    @Override
    public void run() {
        // measure title text and apply min width
        int w = PayPreviewView.getTitleTextView(this.owner).getWidth();
        // Runs after layout; a title measured at 0 width sets no useful minimum.
        PayPreviewView.getTitleView(this.owner).setMinimumWidth(w);
    }
}
