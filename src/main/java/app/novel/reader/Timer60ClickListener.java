/*
 * On click, sets the speech countdown from the 60 string resource and stores timer option 3. It
 * restarts the countdown, enables and refreshes the timer views, hides the panel and reports
 * "timing60_tts". Clicks while the menu is locked are ignored.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import text.StringUtils;
import app.reading.progress.StatisticEvent;
import io.SpeechSettings;

public class Timer60ClickListener implements View.OnClickListener {
    public final SpeechControlMenuView speechMenu;

    public Timer60ClickListener(SpeechControlMenuView speechControlMenuView) {
        this.speechMenu = speechControlMenuView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (SpeechControlMenuView.isClickLocked(this.speechMenu)) {
            return;
        }
        // Integer.parseInt requires this resource to be a plain integer of minutes; other text
        // throws NumberFormatException.
        String time = this.speechMenu.getResources().getString(R.string.bdreader_count_down_time60);
        SpeechControlMenuView.sendTimerEvent(this.speechMenu, StatisticEvent.EVENT_TTS_TIMER_OPTION, new String[]{time});
        SpeechSettings.timerOption = 3;
        // The old countdown is cancelled before the new one starts.
        SpeechControlMenuView.cancelCountDown(this.speechMenu);
        String countdown = StringUtils.append(time, ":00");
        // Minutes become milliseconds via * 60 * 1000. For example, 60 gives label "60:00" and
        // 3,600,000 ms.
        speechMenu.startCountDown(countdown, Integer.parseInt(time) * 60 * 1000, true);
        SpeechControlMenuView.setTimerEnabled(this.speechMenu, true);
        SpeechControlMenuView.refreshTimerViews(this.speechMenu);
        SpeechControlMenuView.hidePanel(this.speechMenu);
        SpeechControlMenuView.reportTimerClick(this.speechMenu, "timing60_tts");
    }
}
