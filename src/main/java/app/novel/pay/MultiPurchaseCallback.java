/*
 * Receives bean-product info for the top-up amount chosen in MultiPayActions.onChargeClick, and
 * beans keeps that amount for MultiBuyResultTask. Success is posted through
 * NovelStatUtils.postToExecutor, while failure shows its fixed toast directly.
 */
package app.novel.pay;

import novel.util2.ApiCallback;
import ad.model.BeanInfo;
import app.rewardvideo.NovelStatUtils;
import app.ui.toast.NovelToast;

public class MultiPurchaseCallback implements ApiCallback {

    public final MultiPayActions outer;
    public final int beans;

    public MultiPurchaseCallback(MultiPayActions owner, int i) {
        this.outer = owner;
        this.beans = i;
    }

    @Override
    public void onFailure() {
        NovelToast.makeText(this.outer.view.getContext(), "网络异常，请稍后再试").show();
    }

    @Override
    public void onSuccess(Object obj) {
        BeanInfo beanInfo = (BeanInfo) obj;
        NovelStatUtils.postToExecutor(new MultiBuyResultTask(this, beanInfo));
    }
}
