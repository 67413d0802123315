/*
 * Sets the cell-three tag icon's minimum width to the tag text's current width. Before layout
 * getWidth returns 0, which sets a minimum of 0.
 */
package app.novel.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiViewMinWidthTask4 implements Runnable {
    public final PayMultiView view;

    public PayMultiViewMinWidthTask4(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PayMultiView.getCellThreeTagIcon(view).setMinimumWidth(PayMultiView.getCellThreeTagText(view).getWidth());
    }
}
