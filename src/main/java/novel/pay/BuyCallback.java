/*
 * ApiCallback for the pay preview's batch-buy request. A failure posts NetworkErrorTask. A success
 * casts the reply to BuyInfo and posts ResultNotifyTask. Both tasks go through
 * NovelStatUtils.postToExecutor and carry this callback's PayPreviewManager.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.reader.download.buy.BuyInfo;
import app.rewardvideo.NovelStatUtils;
import novel.util2.ApiCallback;

/**
 * 批量购买接口返回
 */
public class BuyCallback implements ApiCallback {
    public final PayPreviewManager manager;

    public BuyCallback(PayPreviewManager manager) {

        this.manager = manager;
    }

    @Override
    public void onFailure() {
        NovelStatUtils.postToExecutor(new NetworkErrorTask(this));

    }

    @Override
    public void onSuccess(Object val) {
        BuyInfo buyInfo = (BuyInfo) val;
        NovelStatUtils.postToExecutor(new ResultNotifyTask(this, buyInfo));
    }
}
