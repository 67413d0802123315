/*
 * ApiCallback for a balance request tied to one position of the pay preview. A failure hides
 * loading and shows the network-error toast directly. A success casts the reply to BeanInfo and
 * posts PayResultTask, which reads position back from this callback.
 */
package novel.pay;

import ad.model.BeanInfo;
import app.rewardvideo.NovelStatUtils;
import app.ui.toast.NovelToast;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import novel.util2.ApiCallback;

public class PayRequestCallback implements ApiCallback {

    public final PayPreviewManager manager;
    public final int position;

    public PayRequestCallback(PayPreviewManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void onFailure() {
        if (PayPreviewManager.accessLoadingView(manager) != null) {
            PayPreviewManager.accessLoadingView(manager).hide();
        }
        NovelToast.makeText(PayPreviewManager.accessContext(manager),
                "网络异常，请稍后再试").showQuick();
    }

    @Override
    public void onSuccess(Object val) {
        BeanInfo balance = (BeanInfo) val;
        NovelStatUtils.postToExecutor(new PayResultTask(this, balance));
    }
}
