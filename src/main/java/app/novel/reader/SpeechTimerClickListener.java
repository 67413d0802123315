package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.reading.progress.StatisticEvent;
import io.SpeechSettings;

/**
 * Listener for the "finish current chapter" timer item in the SpeechControlMenuView.
 */
public class SpeechTimerClickListener implements View.OnClickListener {

    /**
     * Reference to the SpeechControlMenuView that contains the timer menu item.
     */
    public final SpeechControlMenuView speechMenu;

    /**
     * Constructor for SpeechTimerClickListener.
     * @param speechMenu The SpeechControlMenuView that contains the timer menu item.
     */
    public SpeechTimerClickListener(SpeechControlMenuView speechMenu) {
        // The menu supplies the click throttle, the label string, and the timer methods used
        // below.
        this.speechMenu = speechMenu;
    }

    /**
     * Called when the timer menu item is clicked.
     * Sets the timer to the end of the current chapter, updates the UI accordingly
     * and sends analytics for the timer action.
     * @param view The view that was clicked (the timer menu item).
     */
    @Override
    public void onClick(View view) {
        // Ignore clicks that come too fast
        if (!SpeechControlMenuView.isFastClick(speechMenu)) {
            // Send analytics for timer action
            String[] params = {
                    speechMenu.getResources().getString(R.string.bdreader_count_down_chapter_finish)
            };

            // params[0] is the chapter-finish label; the same string is later shown as the timer
            // text.
            SpeechControlMenuView.reportEvent(speechMenu, StatisticEvent.EVENT_TTS_TIMER_OPTION, params);

            // Set timer to finish current chapter
            SpeechSettings.timerType = 5;

            // Update timer state and UI
            SpeechControlMenuView.stopCountDown(speechMenu);
            // The label shown is the same string sent in the event above.
            speechMenu.setTimerText(params[0], 0, false);
            // The timer state is set before the items are refreshed, so the refresh runs after the
            // new state is in place.
            SpeechControlMenuView.setTimerState(speechMenu, true);
            // The timer items are refreshed after the countdown is stopped and the state is set.
            SpeechControlMenuView.refreshTimerItems(speechMenu);

            // Reset auto-hide timer
            SpeechControlMenuView.resetAutoHide(speechMenu);

            // Track timer state for analytics
            SpeechControlMenuView.reportClick(speechMenu, "timingchapter_tts");
        }
    }
}
