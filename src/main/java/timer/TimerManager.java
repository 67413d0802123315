/*
 * Starts a countdown of the requested length from the shared countdown manager and passes its
 * ticks to the caller's listener.
 */
package timer;

import app.tts.countdown.CountdownListener;
import app.tts.countdown.CountdownManager;
import app.tts.countdown.CountdownTicker;

/**
 * Restarts the voice player's sleep timer on the shared countdown.
 */
public final class TimerManager {
    /**
     * Created eagerly; getInstance() hands out this same object.
     */
    public static final TimerManager INSTANCE = new TimerManager();

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    public void start(long delayMs, CountdownListener listener) {
        CountdownTicker ticker = CountdownManager.startCountdown(delayMs);
        // The listener is attached before start() is called on the ticker.
        ticker.listener = listener;
        ticker.start();
    }
}
