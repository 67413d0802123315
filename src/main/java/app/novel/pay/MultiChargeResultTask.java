/*
 * Applies a chapter buy answer to the multi view. It stores the answer as balance info and
 * refreshes submit, and writes its titleText into the inputs only while a nonzero count is
 * selected. That check keeps a count already reset to 0 by BeanCountWatcher from getting text back
 * from a late answer. Nothing happens when the result or the buy helper is null.
 */
package app.novel.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.reader.download.buy.BuyDialogInfo;

public class MultiChargeResultTask implements Runnable {
    public final MultiChargeCallback outer;
    public final BuyDialogInfo result;

    public MultiChargeResultTask(MultiChargeCallback owner, BuyDialogInfo dialogInfo) {
        this.outer = owner;
        this.result = dialogInfo;
    }

    @Override
    public void run() {
        if (result != null) {
            if (PayMultiView.getBuyHelper(outer.outer.view) != null) {
                PayMultiView.setBalanceInfo(outer.outer.view, result);
                PayMultiView.refreshSubmitOf(outer.outer.view);
                if (PayMultiView.getSelectedCount(outer.outer.view) != 0) {
                    PayMultiView.applyAllInputTextOf(outer.outer.view, result.titleText);
                }
            }
        }
    }
}
