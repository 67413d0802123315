package util;

/**
 * A countdown that ticks every interval and then finishes.
 */
public abstract class CountDownTimer2 extends android.os.CountDownTimer {

    /**
     * Both values are in milliseconds. Subclasses still implement onTick and onFinish.
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
