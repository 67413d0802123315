/*
 * Applies the BuyInfo answer of MultiPayActions.onBuyClick to the multi view. setData stores it,
 * and BeanCountWatcher later reads maxCount from it; applyPayDataOf then binds it. Nothing happens
 * when the result or the buy helper is null.
 */
package app.novel.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.reader.download.buy.BuyInfo;

public class PayMultiViewResultTask implements Runnable {
    public final MultiBuyCallback outer;
    public final BuyInfo result;

    public PayMultiViewResultTask(MultiBuyCallback outer, BuyInfo result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            if (PayMultiView.getBuyHelper(outer.outer.view) != null) {
                PayMultiView.setData(outer.outer.view, result);
                PayMultiView.applyPayDataOf(outer.outer.view, result);
            }
        }
    }
}
