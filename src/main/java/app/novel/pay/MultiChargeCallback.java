/*
 * Receives the answer of the per-chapter request sent by MultiPayActions.onRequestBuyChapter.
 * Through NovelStatUtils.postToExecutor it posts MultiNetworkErrorToastTask on failure, or
 * MultiChargeResultTask with the value cast to BuyDialogInfo on success.
 */
package app.novel.pay;

import novel.util2.ApiCallback;
import app.reader.download.buy.BuyDialogInfo;
import app.rewardvideo.NovelStatUtils;

public class MultiChargeCallback implements ApiCallback {
    public final MultiPayActions outer;

    public MultiChargeCallback(MultiPayActions owner) {
        this.outer = owner;
    }

    @Override
    public void onFailure() {
        NovelStatUtils.postToExecutor(new MultiNetworkErrorToastTask(this));
    }

    @Override
    public void onSuccess(Object obj) {
        BuyDialogInfo buyDialogInfo = (BuyDialogInfo) obj;
        NovelStatUtils.postToExecutor(new MultiChargeResultTask(this, buyDialogInfo));
    }
}
