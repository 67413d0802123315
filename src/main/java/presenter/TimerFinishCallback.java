package presenter;

import app.tts.countdown.CountdownListener;
import callbacks.WebActionHandler;
import novel.tts.VoicePresenter;

/**
 * Shows the sleep timer's time in the voice player's timer label, and the plain label once the
 * timer has ended.
 */
public class TimerFinishCallback implements CountdownListener {
    public final VoicePresenter presenter;

    public TimerFinishCallback(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChange(String displayText, long remainTime, boolean shouldCancelGlobal) {
        WebActionHandler view = presenter.view;
        if (view != null) {
            view.showToast(shouldCancelGlobal ? "\u5b9a\u65f6" : displayText);
        }
    }
}
