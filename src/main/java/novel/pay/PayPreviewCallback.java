/*
 * Receives the outcome of an ApiCallback request for a PayPreviewManager and posts follow-up work
 * through NovelStatUtils.postToExecutor: a network-error toast task on failure, or a
 * DiscountRunnable carrying the result on success.
 */
package novel.pay;

import app.reader.download.buy.BuyDialogInfo;
import app.rewardvideo.NovelStatUtils;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import novel.util2.ApiCallback;

public class PayPreviewCallback implements ApiCallback {

    public final PayPreviewManager manager;

    public PayPreviewCallback(PayPreviewManager payPreviewManager) {
        this.manager = payPreviewManager;
    }

    @Override
    public void onError() {
        NovelStatUtils.postToExecutor(new NetworkErrorToastTask(this));
    }

    @Override
    public void onSuccess(Object object) {
        // The success payload must be a BuyDialogInfo; any other type throws ClassCastException
        // here, before anything is posted.
        BuyDialogInfo info = (BuyDialogInfo) object;
        NovelStatUtils.postToExecutor(new DiscountRunnable(this, info));
    }
}
