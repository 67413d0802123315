/*
 * CountDownTimer for the pay preview discount. Each tick posts a PreviewTickTask to
 * NovelStatUtils' executor, and finishing posts a PreviewResetTask, so the manager is updated from
 * those tasks rather than directly from the timer callbacks.
 */
package novel.pay;

import android.os.CountDownTimer;

import app.rewardvideo.NovelStatUtils;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewCountdownTimer extends CountDownTimer {
    public final PayPreviewManager manager;

    public PreviewCountdownTimer(PayPreviewManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        NovelStatUtils.postToExecutor(new PreviewTickTask(this));
    }

    @Override
    public void onFinish() {
        NovelStatUtils.postToExecutor(new PreviewResetTask(this));
    }
}
