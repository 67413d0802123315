/*
 * One-second ticker for BannerCountDown that mirrors the time left into its owner and calls
 * ErrorCloseListener with true when the time runs out.
 */
package bannerad;

import android.os.CountDownTimer;

import app.novel.ui2.Logger;

public class BannerCountDownTimer extends CountDownTimer
{
    public final BannerCountDown owner;

    public BannerCountDownTimer(BannerCountDown owner, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish()
    {
        ErrorCloseListener.getInstance().onCountDownFinish(true);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division floors the value, so 6999 ms left is stored as 6 seconds.
        owner.remainingSeconds.set((millisUntilFinished / 1000));
        Logger.log("bannerCountDown", "resume count down，left：" + owner.remainingSeconds.get());
    }
}
