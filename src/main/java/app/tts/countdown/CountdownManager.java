/*
 * Static state for a text-to-speech countdown. startCountdown replaces the CountdownTicker, which
 * calls updateDisplayTime every second and at the end. updateDisplayTime stores the time, derives
 * the label, and shows it through the reader's player.
 */
package app.tts.countdown;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import novel.voice.ReaderState;

import callbacks.WebActionHandler;

public abstract class CountdownManager {
    public static String displayTime;

    public static int remainingSeconds;

    public static CountdownMenuView menuView;

    public static String displayLabel;

    public static CountdownTicker timer;

    /**
     * A non-positive duration returns the current ticker unchanged, possibly null. Otherwise the
     * old ticker is cancelled and a new, unstarted one is returned, so the caller must call
     * start().
     */
    public static CountdownTicker startCountdown(long durationMs) {
        if (durationMs <= 0) return timer;
        if (timer != null) timer.cancel();
        timer = new CountdownTicker(durationMs);
        return timer;
    }

    public static void updateDisplayTime(String time) {
        displayTime = time;
        // Falls back to the default label when no countdown is active
        int remaining = remainingSeconds;
        boolean active = remaining > 0 && !TextUtils.isEmpty(time);
        displayLabel = active ? time : "\u5b9a\u65f6";

        if (ReaderState.getInstance().isWordInPage) {
            return;
        }

        WebActionHandler player = ReaderState.getInstance().player;
        if (player != null) {
            player.showToast(displayLabel);
        }
    }

    public static String getDisplayTime() {
        return displayTime;
    }

    public static CountdownTicker getTimer() {
        return timer;
    }
}
