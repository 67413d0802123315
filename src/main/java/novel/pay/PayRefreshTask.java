package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Redraws the pay preview from its current chapter on the main thread.
 */
public class PayRefreshTask implements Runnable {
    public final PayPreviewManager manager;

    public PayRefreshTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.payInfo != null) {
            manager.showPayPreviewView(manager.payInfo);
        }
    }
}
