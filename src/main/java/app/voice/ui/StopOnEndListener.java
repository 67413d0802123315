/*
 * Reports the end of the container reveal, the animation half of the pair endPlayback waits for
 * before advancing.
 */
package app.voice.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class StopOnEndListener extends AnimatorListenerAdapter {

    public final AudioPlayPresenter owner;

    public StopOnEndListener(AudioPlayPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.endPlayback();
    }
}
