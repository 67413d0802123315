/*
 * Receives the answer of the book-buy request started by MultiPayActions.onBuyClick and posts a
 * Runnable through NovelStatUtils.postToExecutor. Failure posts NetworkErrorToastTask, and success
 * passes the value, cast to BuyInfo, to PayMultiViewResultTask.
 */
package app.novel.pay;

import novel.util2.ApiCallback;
import app.reader.download.buy.BuyInfo;
import app.rewardvideo.NovelStatUtils;

public class MultiBuyCallback implements ApiCallback {
    public final MultiPayActions outer;

    public MultiBuyCallback(MultiPayActions outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure() {
        NovelStatUtils.postToExecutor(new NetworkErrorToastTask(this));
    }

    @Override
    public void onSuccess(Object value) {
        BuyInfo purchaseInfo = (BuyInfo) value;
        NovelStatUtils.postToExecutor(new PayMultiViewResultTask(this, purchaseInfo));
    }
}
