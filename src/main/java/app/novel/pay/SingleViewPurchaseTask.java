package app.novel.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.reader.download.buy.BuyInfo;
import novel.pay.preview.PayMode;

/**
 * Binds a book-buy result to the single view's preview in MUTIBUY mode. Nothing happens when the
 * result is null or there is no preview.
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
            if (PaySingleView.getPreviewView(callback.outer.view) != null) {
                PaySingleView.getPreviewView(callback.outer.view).bindPayInfo(result, PayMode.MUTIBUY);
            }
        }
    }
}
