package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewTickTask implements Runnable {
    public final PreviewCountdownTimer timer;

    public PreviewTickTask(PreviewCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // Skips the tick when the root view is missing or detached, so no text changes after the
        // preview leaves the window.
        if (!(PayPreviewManager.getRootView(this.timer.manager) == null || !PayPreviewManager.getRootView(this.timer.manager).isAttachedToWindow())) {
            PayPreviewManager.refreshCountdownText(this.timer.manager);
            // When the discount expires, the running timer is cancelled and cleared, the extra buy
            // views are hidden, and a fresh countdown is started.
            if (PayPreviewManager.checkDiscountExpired(this.timer.manager)) {
                if (PayPreviewManager.getCountDownTimer(this.timer.manager) != null) {
                    PayPreviewManager.getCountDownTimer(this.timer.manager).cancel();
                    PayPreviewManager.setCountDownTimer(this.timer.manager, null);
                }
                PayPreviewManager.hideBuyMoreViews(this.timer.manager);
                PayPreviewManager.startCountdownFromManager(this.timer.manager);
            }
        }
    }
}
