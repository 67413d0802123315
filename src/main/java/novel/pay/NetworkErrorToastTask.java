/*
 * Runnable held by PayPreviewCallback that only shows the short network-error toast on the
 * manager's context; unlike NetworkErrorTask, it leaves the loading view alone.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.ui.toast.NovelToast;

public class NetworkErrorToastTask implements Runnable {

    public final PayPreviewCallback owner;

    public NetworkErrorToastTask(PayPreviewCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NovelToast.makeText(PayPreviewManager.accessContext(owner.manager),
                "网络异常，请稍后再试").showQuick();
    }
}
