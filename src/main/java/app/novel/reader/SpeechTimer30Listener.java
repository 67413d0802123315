/*
 * Click handler that starts a speech countdown from the bdreader_count_down_time30 label. It
 * reports the option, stores timer option 2, resets the timer and starts the countdown, then
 * enables the timer, refreshes the timer views, closes the panel and reports the click.
 */
package app.novel.reader;

import android.view.View;

import app.reading.progress.StatisticEvent;
import text.StringUtils;
import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;
import io.SpeechSettings;

public class SpeechTimer30Listener implements View.OnClickListener {
    public final SpeechControlMenuView view;

    public SpeechTimer30Listener(SpeechControlMenuView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (SpeechControlMenuView.isActionBlocked(view))
            return;
        String labela = view.getResources().getString(R.string.bdreader_count_down_time30);
        SpeechControlMenuView.sendEvent(view, StatisticEvent.EVENT_TTS_TIMER_OPTION, new String[]{labela});
        // This static setting is shared through SpeechSettings and is written before the timer is
        // reset.
        SpeechSettings.timerOption = 2;
        SpeechControlMenuView.resetTimer(view);
        // The label is read as whole minutes: the display starts at the label plus ":00", and the
        // duration is minutes times 60000 ms. For example, "30" gives "30:00" and 1800000 ms. A
        // label that is not an integer makes parseInt throw NumberFormatException.
        view.startCountDown(StringUtils.concat(labela, ":00"), Integer.parseInt(labela) * 60 * 1000, true);
        SpeechControlMenuView.setTimerEnabled(view, true);
        SpeechControlMenuView.updateTimerViews(view);
        SpeechControlMenuView.closePanel(view);
        SpeechControlMenuView.reportClick(view, "timing30_tts");
    }
}
