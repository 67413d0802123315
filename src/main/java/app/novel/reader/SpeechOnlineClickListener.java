/*
 * Click handler that switches speech to the online voice. Blocked actions are ignored. When the
 * network type is 0, the launcher from ReaderManager, if any, shows network error 1 instead.
 * Otherwise the online voice is selected, the panel is closed and "online" is reported as the
 * voice type.
 */
package app.novel.reader;

import android.view.View;

import store.LastPageStore;
import app.reading.progress.ReaderManager;
import jb.CidUtils;
import com.baidu.searchbox.reader.view.SpeechControlMenuView;

public class SpeechOnlineClickListener implements View.OnClickListener {
    public final SpeechControlMenuView view;

    public SpeechOnlineClickListener(SpeechControlMenuView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (SpeechControlMenuView.isActionBlocked(view))
            return;
        if (CidUtils.getNetworkType(view.getContext()) == 0) {
            LastPageStore launcher = ReaderManager.getInstance(view.getContext()).launcher;
            if (launcher != null) {
                launcher.showNetworkError(1);
            }
        } else {
            SpeechControlMenuView.selectOnlineVoice(view);
            SpeechControlMenuView.closePanel(view);
            SpeechControlMenuView.reportVoiceType(view, "online");
        }
    }
}
