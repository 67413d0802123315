/*
 * Scrolls the landing activity's content to its maximum scroll offset and then sets the scroll
 * progress to 1, which is the fully scrolled state.
 */
package app.listener;

import com.meltara.speech.page.MultipleRewardLandingActivity;

public class PresenterRunnable implements Runnable {

    public final MultipleRewardLandingActivity presenter;

    public PresenterRunnable(MultipleRewardLandingActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.scrollContent(presenter.getMaxScrollY());
        presenter.applyScrollProgress(1.0f);
    }
}
