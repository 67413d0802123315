package app.novel.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.reader.download.buy.BuyInfo;
import novel.pay.preview.PayMode;

/**
 * Binds a book-buy result to the single view and to its preview in MUTIBUY mode. Nothing happens
 * when the result is null.
 */
public class SingleViewPurchaseTask implements Runnable {
    public final SinglePurchaseCallback callback;
    public final BuyInfo result;

    public SingleViewPurchaseTask(SinglePurchaseCallback owner, BuyInfo purchaseInfo) {
        this.callback = owner;
        this.result = purchaseInfo;
    }

    @Override
    public void run() {
        if (result != null) {
            PaySingleView.bindBuyInfo(callback.outer.view, result);
            if (PaySingleView.getPreviewView(callback.outer.view) != null) {
                PaySingleView.getPreviewView(callback.outer.view).bindPayInfo(result, PayMode.MUTIBUY);
            }
        }
    }
}
