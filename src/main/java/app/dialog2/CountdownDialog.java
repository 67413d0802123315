/*
 * Base for dialogs that close themselves after a countdown. startCountdown builds a one-second
 * CountDownTimer and forwards each tick to the subclass's onCountdownTick. On finish it calls
 * onCountdownFinished, which by default dismisses and closes all ad pages. dismiss cancels any
 * running timer.
 */
package app.dialog2;

import android.content.Context;
import android.os.CountDownTimer;

import app.ad.action.AdPageManager;

/**
 * 倒计时关闭页面
 */
public abstract class CountdownDialog extends BaseDialog2 {
    public CountDownTimer countDownTimer;

    public CountdownDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void closeDialog() {
        dismiss();
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }

    public void startCountdown(int second) {
        // Non-positive seconds are ignored, and so is a call while a timer is already held, so
        // only one countdown runs at a time.
        if (second > 0 && countDownTimer == null) {
            prepareCountdown();
            countDownTimer = new CountDownTimer(1000L * second, 1000) {
                @Override
                public void onFinish() {
                    onCountdownFinished();
                    // Cleared after the finish hook so that a later startCountdown can begin a new
                    // countdown.
                    countDownTimer = null;
                }

                @Override
                public void onTick(long l) {
                    onCountdownTick(l);
                }
            };
            countDownTimer.start();
        }
    }

    public void onCountdownFinished() {
        closeDialog();
    }

    public abstract void onCountdownTick(long l);

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Hook run just before the timer is built; empty by default.
     */
    public void prepareCountdown() {
    }
}
