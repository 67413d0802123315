package novel.pay;

import android.os.CountDownTimer;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Counts down to the end of a chapter discount: the time left is redrawn every tick, and the
 * discount row is hidden once it ends.
 */
public class DiscountCountDownTimer extends CountDownTimer {

    public final PayPreviewManager manager;

    /** endTimeMillis is the wall-clock end of the discount; the timer runs until then. */
    public DiscountCountDownTimer(PayPreviewManager manager, long endTimeMillis, long interval) {
        // Turns the wall-clock end into a duration; an end already past gives 0 and the timer
        // finishes at once. For example, an end 5000 ms ahead with interval 1000 ticks about once
        // a second for five seconds.
        super(Math.max(0L, endTimeMillis - System.currentTimeMillis()), interval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PayPreviewManager.accessUpdateCountDown(manager);
    }

    @Override
    public void onFinish() {
        PayPreviewManager.accessUpdateCountDown(manager);
        PayPreviewManager.hideBuyMore(manager);
    }
}
