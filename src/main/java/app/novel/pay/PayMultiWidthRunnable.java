/*
 * Makes the active tag icon at least as wide as the tag text's current width, which reads 0 until
 * the text has been laid out.
 */
package app.novel.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiWidthRunnable implements Runnable {
    public final PayMultiView payView;

    public PayMultiWidthRunnable(PayMultiView payMultiView) {
        payView = payMultiView;
    }

    @Override
    public void run() {
        PayMultiView.getActiveTagIcon(payView).setMinimumWidth(PayMultiView.getActiveTagText(payView).getWidth());
    }
}
