package io;

import android.os.CountDownTimer;

/**
 * Counts read-aloud time down on the main thread, telling its listener the seconds left each
 * second and the play state when the time is up.
 */
public class CountdownTimer {
    public TtsListener listener;
    public boolean finished;
    private final int playState;
    private final CountDownTimer timer;

    public CountdownTimer(long millis, int playState) {
        this.playState = playState;
        // Ticks every 1000 ms. The seconds left are truncated, so 2500 ms left reports 2.
        this.timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onProgress(CountdownTimer.this.playState, (int) (millisUntilFinished / 1000L));
                }
            }

            @Override
            public void onFinish() {
                // Set before the listener runs, so the listener already reads finished as true.
                finished = true;
                if (listener != null) {
                    listener.onStatus(CountdownTimer.this.playState);
                }
            }
        };
    }

    public void start() {
        // Cleared on each start. cancel leaves it unchanged.
        finished = false;
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
