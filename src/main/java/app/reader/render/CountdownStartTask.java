/*
 * Runnable that swaps a new countdown into the owning TtsManager: a timer of seconds × 1000 (60
 * gives 60000) at the given interval, wired to the owner's listener and started, after which
 * cancelled is cleared so progress ticks flow again.
 */
package app.reader.render;

import io.CountdownTimer;

public class CountdownStartTask implements Runnable {

    public final TtsManager owner;
    public final long seconds;
    public final int interval;

    public CountdownStartTask(TtsManager manager, long seconds, int interval) {
        owner = manager;
        this.seconds = seconds;
        this.interval = interval;
    }

    @Override
    public void run() {
        owner.countdownTimer = new CountdownTimer(seconds * 1000, interval);
        owner.countdownTimer.listener = owner.listener;
        owner.countdownTimer.start();
        owner.cancelled = false;
    }
}
