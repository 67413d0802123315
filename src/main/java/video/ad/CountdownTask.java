/*
 * Runnable that feeds the player's current position into the presenter's updateCountdown; it is
 * posted when playback starts and after the question dialog closes.
 */
package video.ad;

public class CountdownTask implements Runnable {
        public final VideoAdPresenter presenter;

        public CountdownTask(VideoAdPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            presenter.updateCountdown(presenter.videoPlayer.getCurrentPosition());
        }
    }
