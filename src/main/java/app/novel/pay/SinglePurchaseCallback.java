/*
 * Receives the answer of SinglePayActions.onBuyClick and posts a Runnable through
 * NovelStatUtils.postToExecutor. Failure posts SingleNetworkErrorToastTask, and success posts
 * SingleViewPurchaseTask with the value cast to BuyInfo.
 */
package app.novel.pay;

import novel.util2.ApiCallback;
import app.reader.download.buy.BuyInfo;
import app.rewardvideo.NovelStatUtils;

public class SinglePurchaseCallback implements ApiCallback {
    public final SinglePayActions outer;

    public SinglePurchaseCallback(SinglePayActions owner) {
        this.outer = owner;
    }

    @Override
    public void onFailure() {
        NovelStatUtils.postToExecutor(new SingleNetworkErrorToastTask(this));
    }

    @Override
    public void onSuccess(Object obj) {
        BuyInfo purchaseInfo = (BuyInfo) obj;
        NovelStatUtils.postToExecutor(new SingleViewPurchaseTask(this, purchaseInfo));
    }
}
