package util;

import android.os.CountDownTimer;

/**
 * A countdown of millisInFuture that ticks every countDownInterval and then finishes.
 */
public abstract class CountDownTimer2 extends CountDownTimer {
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
