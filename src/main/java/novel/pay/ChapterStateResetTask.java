package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Shows the pay preview anew after its chapter was set back to not bought.
 */
public class ChapterStateResetTask implements Runnable {
    public final PayPreviewManager manager;

    public ChapterStateResetTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Without pay info there is nothing to show again, and the preview stays as it is.
        if (manager.payInfo != null) {
            manager.showPayPreviewView(manager.payInfo);
        }
    }
}
