/*
 * Runnable that sets the discount tag icon at index to at least the width of the matching tag text
 * view, a width that reads 0 until that view has been laid out.
 */
package novel.pay.preview;

public class MinWidthSetter implements Runnable {
    public final PayPreviewView owner;
    public final int index;

    public MinWidthSetter(PayPreviewView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        int textViewWidth = PayPreviewView.discountTagTextViews(owner)[index].getWidth();
        PayPreviewView.discountTagIcons(owner)[index].setMinimumWidth(textViewWidth);
    }
}
