/*
 * Receives bean-product info for the top-up amount that SinglePayActions.onChargeClick requested,
 * keeping that amount in beans. Success posts SingleBuyResultTask through
 * NovelStatUtils.postToExecutor, and failure shows a fixed middle toast directly.
 */
package app.novel.pay;

import novel.util2.ApiCallback;
import ad.model.BeanInfo;
import novel.util.NovelUtil;
import app.rewardvideo.NovelStatUtils;

public class SingleBuyCallback implements ApiCallback {

    public final SinglePayActions outer;
    public final int beans;

    public SingleBuyCallback(SinglePayActions owner, int i) {
        this.outer = owner;
        this.beans = i;
    }

    @Override
    public void onFailure() {
        NovelUtil.showMiddleToast("网络异常，请稍后再试");
    }

    @Override
    public void onSuccess(Object obj) {
        BeanInfo beanInfo = (BeanInfo) obj;
        NovelStatUtils.postToExecutor(new SingleBuyResultTask(this, beanInfo));
    }
}
