/*
 * Counts down in one-second steps, sending each tick to CountdownManager and the listener as mm:ss
 * text; at the end it clears the countdown and pauses the voice.
 */
package app.tts.countdown;

import android.os.CountDownTimer;


import novel.voice.VoiceController;

public class CountdownTicker extends CountDownTimer {
    public CountdownListener listener;

    public CountdownTicker(long durationMs) {
        super(durationMs, 1000);
    }

    @Override
    public void onFinish() {
        // Zeroing remainingSeconds first makes the final updateDisplayTime(null) fall back to the
        // default label.
        CountdownManager.remainingSeconds = 0;
        if (listener != null) listener.onChange(null, 0L, true);
        VoiceController.getInstance().pauseAndSave();
        CountdownManager.updateDisplayTime(null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String time = "";
        // Minutes are not capped at 60: 125000 ms gives "02:05" and 3700000 ms gives "61:40".
        int totalSeconds = (int) (millisUntilFinished / 1000);
        int minutes = totalSeconds / 60;
        if (minutes < 10) {
            time += "0";
        }
        time += minutes + ":";
        int seconds = totalSeconds % 60;
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;

        CountdownManager.updateDisplayTime(time);
        if (listener != null) listener.onChange(time, millisUntilFinished / 1000, false);
    }
}
