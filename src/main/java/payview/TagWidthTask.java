package payview;

import novel.pay.preview.PayPreviewView;

/**
 * Makes the second multi-buy cell's tag container at least as wide as its icon. Runs after layout.
 */
public class TagWidthTask implements Runnable {
    public final PayPreviewView panel;

    public TagWidthTask(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.mutiBuyCell1TagContainer != null && panel.mutiBuyCell1TagIcon != null) {
            panel.mutiBuyCell1TagContainer.setMinimumWidth(panel.mutiBuyCell1TagIcon.getWidth());
        }
    }
}
