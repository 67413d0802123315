/*
 * A CountDownTimer whose ticks do nothing; when time runs out it clears the popup's countDownTimer
 * field and dismisses the popup if it is still showing.
 */
package app.dialog2;

import android.os.CountDownTimer;

import com.meltara.speech.dialog.RewardPopupDialog;

/**
 * Closes a reward popup when its time is up.
 */
public class PopupCountDownTimer extends CountDownTimer {
    public final RewardPopupDialog dialog;

    public PopupCountDownTimer(RewardPopupDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The field is cleared first, so the popup no longer refers to this finished timer when
        // dismiss runs.
        dialog.countDownTimer = null;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
