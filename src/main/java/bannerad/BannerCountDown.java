/*
 * Lazily created singleton that restarts a banner countdown from remainingSeconds after a pause.
 * BannerCountDownTimer writes the whole seconds left back on each tick, so a later resume
 * continues from the last tick.
 */
package bannerad;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicLong;

import app.novel.ui2.Logger;

public class BannerCountDown
{
    public static BannerCountDown instance;
    public CountDownTimer timer;
    public AtomicLong remainingSeconds = new AtomicLong(0);
    public boolean paused;

    public static BannerCountDown getInstance()
    {
        if (instance == null)
        {
            synchronized(BannerCountDown.class)
            {
                if (instance == null)
                {
                    instance = new BannerCountDown();
                }
            }
        }

        return instance;
    }

    /**
     * Returns false when not paused or when no seconds remain. Otherwise it clears paused, cancels
     * any old timer and starts a fresh one; for example, 7 remaining seconds become a 7000 ms
     * timer that ticks every second.
     */
    public synchronized boolean resume()
    {
        if (!paused || remainingSeconds == null || remainingSeconds.get() == 0)
        {
            return false;
        }
        paused = false;
        long millisInFuture = remainingSeconds.get() * 1000;
        long countDownInterval = 1000;
        if (timer != null)
        {
            timer.cancel();
        }
        timer = new BannerCountDownTimer(this, millisInFuture, countDownInterval).start();
        Logger.log("bannerCountDown", "resume count down = " + remainingSeconds.get());

        return true;
    }


}
