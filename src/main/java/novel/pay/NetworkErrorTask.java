/*
 * Failure path of BuyCallback: hides the pay preview's loading view when it exists and shows the
 * short network-error toast on the manager's context.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.ui.toast.NovelToast;

public class NetworkErrorTask implements Runnable {

    public final BuyCallback owner;

    public NetworkErrorTask(BuyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PayPreviewManager.accessLoadingView(owner.manager) != null) {
            PayPreviewManager.accessLoadingView(owner.manager).hide();
        }
        NovelToast.makeText(PayPreviewManager.accessContext(owner.manager),
                "网络异常，请稍后再试").showQuick();
    }
}
