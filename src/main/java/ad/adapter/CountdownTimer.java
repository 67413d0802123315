/*
 * Runs a countdown on a java.util.Timer background thread. start reports onStart on the caller's
 * thread, then a repeating task reports onTick every periodMs with the time left, and onFinish
 * once that time reaches zero or below.
 */
package ad.adapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 简单定时器, 每 periodMs 毫秒回调一次, 直到剩余时间耗尽
 */
public class CountdownTimer {
    public long remainingMs;
    public long periodMs = 100;

    public Timer timer;
    public CountdownListener listener;

    public CountdownTimer(long remainingMs, CountdownListener listener) {
        this.remainingMs = remainingMs;
        this.listener = listener;
    }

    public CountdownTimer start() {
        if (listener != null) {
            listener.onStart();
        }
        if (timer == null){
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This is checked before the decrement, so the first tick reports the full
                // starting value. With 250 ms and a 100 ms period the ticks report 250, 150 and
                // 50, and the fourth run, at 300 ms, finishes.
                if (remainingMs > 0) {
                    if (listener != null) {
                        listener.onTick(remainingMs);
                    }
                } else {
                    cancel();
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
                remainingMs -= periodMs;
            }
        }, 0, periodMs);
        return this;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface CountdownListener {
        void onTick(long millisUntilFinished);

        void onStart();

        void onFinish();
    }
}
