package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.Locale;

import app.novel.reader.OfflineClickListener;
import app.novel.reader.ReaderHelper;
import app.novel.reader.SpeechOnlineClickListener;
import app.novel.reader.SpeechTimer15Listener;
import app.novel.reader.SpeechTimer30Listener;
import app.novel.reader.SpeechTimerClickListener;
import app.novel.reader.Timer120ClickListener;
import app.novel.reader.Timer60ClickListener;
import app.reading.progress.StatisticEvent;
import io.SpeechSettings;
import reader.controller.ReaderController;

/**
 * The read-aloud panel of the paged reader: the stop timer (15, 30, 60, 120 minutes or the end of
 * the chapter) with its countdown, and the online or offline voice.
 */
public class SpeechControlMenuView extends BMenuView {
    /** Taps closer together than this are ignored. */
    private static final long CLICK_INTERVAL_MILLIS = 500L;
    /**
     * The panel hides 5 s after the last resetAutoHide.
     */
    private static final long AUTO_HIDE_MILLIS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find the pending hide.
     */
    private final Runnable autoHide = this::dismiss;
    private long lastClickTime;
    private CountDownTimer countDown;
    private boolean timerOn;
    private TextView timerText;
    /** The timer items by SpeechSettings.timerOption (1 to 4), then the end of the chapter. */
    private final TextView[] timerItems = new TextView[5];
    private TextView onlineItem;
    private TextView offlineItem;

    public SpeechControlMenuView(Context context) {
        super(context);
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        timerText = new TextView(getContext());
        panel.addView(timerText);
        LinearLayout timers = new LinearLayout(getContext());
        // Labels and listeners line up with timerItems by index, five of each; the last is the end
        // of the chapter.
        int[] labels = {R.string.bdreader_count_down_time15, R.string.bdreader_count_down_time30,
                R.string.bdreader_count_down_time60, R.string.bdreader_count_down_time120,
                R.string.bdreader_count_down_chapter_finish};
        View.OnClickListener[] listeners = {new SpeechTimer15Listener(this), new SpeechTimer30Listener(this),
                new Timer60ClickListener(this), new Timer120ClickListener(this), new SpeechTimerClickListener(this)};
        for (int i = 0; i < timerItems.length; i++) {
            timerItems[i] = new TextView(getContext());
            timerItems[i].setText(labels[i]);
            timerItems[i].setOnClickListener(listeners[i]);
            timers.addView(timerItems[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        panel.addView(timers);
        LinearLayout voices = new LinearLayout(getContext());
        onlineItem = new TextView(getContext());
        onlineItem.setText("Online voice");
        onlineItem.setOnClickListener(new SpeechOnlineClickListener(this));
        offlineItem = new TextView(getContext());
        offlineItem.setText("Offline voice");
        offlineItem.setOnClickListener(new OfflineClickListener(this));
        voices.addView(onlineItem, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        voices.addView(offlineItem, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        panel.addView(voices);
        // Marks the current timer and voice as soon as the panel is built.
        updateTimerViews(this);
        return panel;
    }

    /** Counts down from the text's time; at the end the read-aloud stops. */
    public void startCountDown(String text, long millis, boolean show) {
        // Cancels any earlier countdown first, so only one can stop playback.
        cancelCountDown(this);
        setTimerText(text, millis, show);
        countDown = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes are not capped at 59. For example, 125 000 ms shows "02:05" and 7 199
                // 000 ms shows "119:59".
                long seconds = millisUntilFinished / 1000L;
                setTimerText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60), millisUntilFinished, true);
            }

            @Override
            public void onFinish() {
                // On finishing, the timer state is cleared and option 0 leaves no timer item
                // marked; then playback stops.
                countDown = null;
                timerOn = false;
                SpeechSettings.timerOption = 0;
                setTimerText("", 0, false);
                updateTimerViews(SpeechControlMenuView.this);
                ReaderController core = ReaderHelper.getReaderCore();
                if (core != null) {
                    core.stopVoicePlay();
                }
            }
        };
        countDown.start();
    }

    public void setTimerText(String text, long millis, boolean show) {
        if (timerText != null) {
            timerText.setText(text);
            // Shown when asked to or when there is text. Empty text with show false hides the
            // line.
            timerText.setVisibility(show || text.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    // The panel's state and actions, for its item listeners.

    /** Whether the tap comes too soon after the last one (or while the panel moves). */
    public static boolean isFastClick(SpeechControlMenuView view) {
        long now = System.currentTimeMillis();
        // A rejected tap leaves lastClickTime alone, so the 500 ms window runs from the last
        // accepted tap. Taps at 0, 300 and 600 ms: the first and third pass.
        if (view.isAnimating() || now - view.lastClickTime < CLICK_INTERVAL_MILLIS) {
            return true;
        }
        view.lastClickTime = now;
        return false;
    }

    public static boolean isClickLocked(SpeechControlMenuView view) {
        return isFastClick(view);
    }

    public static boolean isActionBlocked(SpeechControlMenuView view) {
        return isFastClick(view);
    }

    public static void reportEvent(SpeechControlMenuView view, StatisticEvent event, String[] args) {
        util.ReaderHelper.dispatchEvent(event, args);
    }

    public static void sendEvent(SpeechControlMenuView view, StatisticEvent event, String[] args) {
        reportEvent(view, event, args);
    }

    public static void sendTimerEvent(SpeechControlMenuView view, StatisticEvent event, String[] args) {
        reportEvent(view, event, args);
    }

    public static void reportClick(SpeechControlMenuView view, String type) {
        // Always reports under "novel", "click", "reader_tts"; the view argument is unused.
        util.ReaderHelper.reportNovelStat("novel", "click", "reader_tts", type, "");
    }

    public static void reportTimerClick(SpeechControlMenuView view, String type) {
        reportClick(view, type);
    }

    public static void reportVoiceClick(SpeechControlMenuView view, String type) {
        reportClick(view, type);
    }

    public static void reportVoiceType(SpeechControlMenuView view, String type) {
        reportClick(view, type);
    }

    public static void cancelCountDown(SpeechControlMenuView view) {
        if (view.countDown != null) {
            view.countDown.cancel();
            view.countDown = null;
        }
    }

    public static void resetTimer(SpeechControlMenuView view) {
        cancelCountDown(view);
    }

    public static void stopCountDown(SpeechControlMenuView view) {
        cancelCountDown(view);
    }

    /**
     * Only sets the flag; the items show it once updateTimerViews runs.
     */
    public static void setTimerEnabled(SpeechControlMenuView view, boolean on) {
        view.timerOn = on;
    }

    public static void setTimerState(SpeechControlMenuView view, boolean on) {
        view.timerOn = on;
    }

    /** Marks the chosen timer and voice. */
    public static void updateTimerViews(SpeechControlMenuView view) {
        for (int i = 0; i < view.timerItems.length; i++) {
            if (view.timerItems[i] != null) {
                // At most one timer item is marked. Index 4 wins when timerType is 5; otherwise
                // timerOption n marks index n - 1, so option 2 marks the 30-minute item.
                boolean chosen = view.timerOn && (i == 4 ? SpeechSettings.timerType == 5
                        : SpeechSettings.timerOption == i + 1 && SpeechSettings.timerType != 5);
                view.timerItems[i].setSelected(chosen);
            }
        }
        // Both voice items are built together, so one null check covers offlineItem too.
        if (view.onlineItem != null) {
            view.onlineItem.setSelected(!SpeechSettings.isOffline());
            view.offlineItem.setSelected(SpeechSettings.isOffline());
        }
    }

    public static void refreshTimerViews(SpeechControlMenuView view) {
        updateTimerViews(view);
    }

    public static void refreshTimerItems(SpeechControlMenuView view) {
        updateTimerViews(view);
    }

    public static void closePanel(SpeechControlMenuView view) {
        view.dismiss();
    }

    public static void hidePanel(SpeechControlMenuView view) {
        view.dismiss();
    }

    /** Hides the panel a while after the last tap. */
    public static void resetAutoHide(SpeechControlMenuView view) {
        // Removing before posting restarts the 5 s delay instead of queuing another hide.
        view.handler.removeCallbacks(view.autoHide);
        view.handler.postDelayed(view.autoHide, AUTO_HIDE_MILLIS);
    }

    public static void switchToOffline(SpeechControlMenuView view) {
        SpeechSettings.setOffline(true);
        updateTimerViews(view);
    }

    public static void selectOnlineVoice(SpeechControlMenuView view) {
        SpeechSettings.setOffline(false);
        updateTimerViews(view);
    }
}
