/*
 * Runs when the preview countdown finishes. On the timer's manager it updates the countdown, hides
 * the buy-more part and shows the discount, in that order.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewResetTask implements Runnable {
    public final PreviewCountdownTimer timer;

    public PreviewResetTask(PreviewCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        PayPreviewManager.accessUpdateCountDown(this.timer.manager);
        PayPreviewManager.hideBuyMore(this.timer.manager);
        PayPreviewManager.accessShowDiscount(this.timer.manager);
    }
}
