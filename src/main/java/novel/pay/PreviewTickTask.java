/*
 * Work for one countdown tick. While the manager's root view exists and is attached to a window,
 * it updates the countdown. Once the discount counts as expired, it stops the timer and moves the
 * view to the same end state that PreviewResetTask produces.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewTickTask implements Runnable {
    public final PreviewCountdownTimer timer;

    public PreviewTickTask(PreviewCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // A missing or detached root view makes the tick do nothing, so a preview that is no
        // longer on screen gets no updates.
        if (!(PayPreviewManager.accessRootView(this.timer.manager) == null || !PayPreviewManager.accessRootView(this.timer.manager).isAttachedToWindow())) {
            PayPreviewManager.accessUpdateCountDown(this.timer.manager);
            if (PayPreviewManager.accessIsDiscountExpired(this.timer.manager)) {
                // Cancelling a CountDownTimer also stops onFinish, so the hide and show calls are
                // made here instead. Clearing the stored timer keeps a later expired tick from
                // cancelling it twice.
                if (PayPreviewManager.accessCountDownTimer(this.timer.manager) != null) {
                    PayPreviewManager.accessCountDownTimer(this.timer.manager).cancel();
                    PayPreviewManager.accessSetCountDownTimer(this.timer.manager, null);
                }
                PayPreviewManager.hideBuyMore(this.timer.manager);
                PayPreviewManager.accessShowDiscount(this.timer.manager);
            }
        }
    }
}
