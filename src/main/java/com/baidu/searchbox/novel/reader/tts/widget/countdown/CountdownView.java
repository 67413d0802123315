/*
 * Lists the countdown options for speech playback and drives the shared timer in CountdownManager.
 * The constructor builds one CountdownItemView per option and marks the one whose index equals
 * CountdownManager.remainingSeconds. A click stops the current timer, records the new index,
 * either starts a minute-based ticker or sets a text-only mode, and then starts or resumes
 * playback if nothing is playing. Ticks arrive through timerListener, which refreshes the selected
 * row and resets to option 0 when told to cancel.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import novel.voice.VoiceController;
import novel.voice.ReaderState;

import tts.TtsClickTracker;

import text.StringUtils;

import app.tts.countdown.CountdownManager;
import app.tts.countdown.CountdownListener;
import app.tts.countdown.CountdownTicker;

import app.reading.player.PlayState;

public class CountdownView extends LinearLayout implements View.OnClickListener {

    /**
     * options and durations are parallel arrays: index 0 means off (-1), index 1 means stop at the
     * end of the chapter (0), and indexes 2 to 6 are minute counts.
     */
    public String[] options = {"不开启", "听完本章", "15分钟", "30分钟", "60分钟", "90分钟", "120分钟"};
    public int[] durations = {-1, 0, 15, 30, 60, 90, 120}; // 单位分钟
    /**
     * Holds one row per option in option order, so a list position equals the option index.
     */
    public List<CountdownItemView> itemViews = new ArrayList<CountdownItemView>(options.length);
    /**
     * True while a ticker started from this view is counting down; timerListener and
     * cancelCountdown clear it.
     */
    public boolean running;
    public CountdownItemView selectedItem;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        for (int i = 0; i < options.length; i++) {
            String option = options[i];
            CountdownItemView item = new CountdownItemView(getContext());
            item.setCountdownProperty(option);
            // CountdownManager.remainingSeconds is compared with the option index here, and the
            // matched row shows the manager's display time instead of its label.
            if (i == CountdownManager.remainingSeconds) {
                item.bindState(CountdownManager.getDisplayTime(), true);
                selectedItem = item;
            } else {
                item.bindState(null, false);
            }
            item.setOnClickListener(this);
            itemViews.add(item);
            addView(item);
        }
        // A stored index above 1 is a timed option, so this view's listener is attached to the
        // ticker returned by startCountdown(0) when one comes back.
        if (CountdownManager.remainingSeconds > 1) {
            CountdownTicker ticker = CountdownManager.startCountdown(0);
            if (ticker != null) {
                ticker.listener = timerListener;
            }
        }
    }

    /**
     * Re-applies the shared index and display time without restarting the timer, because
     * shouldUpdate is false.
     */
    public void restoreState() {
        selectIndex(CountdownManager.remainingSeconds);
        updateCountdown(CountdownManager.displayTime, 0, false);
    }

    /**
     * The shared index is stored even when it is out of range; the selection moves only when a row
     * exists for it. The old row is reset with "", which bindState turns back into its label.
     */
    public void selectIndex(int index) {
        CountdownManager.remainingSeconds = index;
        if (itemViews != null && itemViews.size() > index) {
            if (selectedItem != null) {
                selectedItem.bindState("", false);
            }
            selectedItem = itemViews.get(index);
        }
    }

    public void updateCountdown(String displayTime, long duration, boolean shouldUpdate) {
        if (selectedItem != null) {
            // The manager's "本章" marker is shown as the full "听完本章" label.
            if ("本章".equals(displayTime)) {
                selectedItem.bindState("听完本章", true);
            } else {
                selectedItem.bindState(displayTime, true);
            }
        }
        // The current timer is cancelled before a new ticker is started, and the new ticker
        // reports to this view's listener.
        if (shouldUpdate) {
            running = true;
            CountDownTimer timer = CountdownManager.getTimer();
            if (timer != null) {
                timer.cancel();
            }
            CountdownTicker ticker = CountdownManager.startCountdown(duration);
            ticker.listener = timerListener;
            ticker.start();
        }
    }

    /**
     * Resets the shared index to 0 (off) and redraws the selected row with its label, since an
     * empty display text falls back to the label.
     */
    public void cancelCountdown() {
        CountDownTimer timer = CountdownManager.getTimer();
        if (timer != null) {
            timer.cancel();
        }
        running = false;
        CountdownManager.remainingSeconds = 0;
        updateCountdown("", 0, false);
    }

    public final void stopTimer() {
        if (CountdownManager.timer != null) {
            CountdownManager.timer.cancel();
        }
        running = false;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < options.length; i++) {
            CountdownItemView item = itemViews.get(i);
            if (v == item) {
                selectedItem = item;
                stopTimer();
                
                CountdownManager.remainingSeconds = i;
                // Options 0 and 1 start no ticker; they only record "" or "本章" as the display
                // time.
                if (i == 0 || i == 1) {
                    updateCountdown(null, 0, false);
                    CountdownManager.updateDisplayTime(i == 1 ? "本章" : "");
                } else {
                    // For "15分钟", duration is 15, the text is built from 15 and ":00", and the
                    // ticker gets 15 * 60 * 1000 = 900000 ms; 120 minutes gives 7200000 ms, which
                    // still fits in an int.
                    int duration = durations[i];
                    String displayText = StringUtils.append(new StringBuilder(), duration, ":00");
                    updateCountdown(displayText, duration * 60 * 1000, true);
                }
                // Choosing any option also restarts speech when it is not playing: a stopped
                // player starts, a player stopped at a chapter end moves to the next chapter, and
                // a paused player resumes.
                if (!VoiceController.getInstance().isPlayingState()) {
                    if (ReaderState.getInstance().playState == PlayState.STOP) {
                        VoiceController.getInstance().startVoice();
                    } else if (ReaderState.getInstance().playState == PlayState.STOP_WITH_CHAPTER_END) {
                        VoiceController.getInstance().playNextChapter();
                    } else if (ReaderState.getInstance().playState == PlayState.PAUSE) {
                        VoiceController.getInstance().resumeVoice();
                    }
                }
                TtsClickTracker.getInstance().clickTimingOption(String.valueOf(i));
            } else {
                item.bindState(null, false);
            }
        }
    }

    /**
     * When shouldCancelGlobal is set, the running countdown is cancelled and selection returns to
     * option 0. Otherwise the selected row shows the new text, and a remaining time of 1 or less
     * marks the countdown as no longer running.
     */
    public CountdownListener timerListener = new CountdownListener() {
        
        @Override
        public void onChange(String displayText, long remainTime, boolean shouldCancelGlobal) {
            if (shouldCancelGlobal) {
                if (running) {
                    cancelCountdown();
                }
                running = false;
                selectIndex(0);
                updateCountdown(null, 0, false);
            } else {
                updateCountdown(displayText, remainTime, false);
                if (remainTime <= 1) {
                    running = false;
                }
            }
        }
    };

}
