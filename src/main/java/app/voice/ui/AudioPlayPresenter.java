/*
 * Plays one audio clip while bouncing the view and then revealing its container, and advances the
 * surrounding PlaySequence once both the audio and the animation chain have ended, or when a 20 s
 * timeout fires. start attaches the audio listener, arms the timeout and launches the bounce.
 * BounceAnimListener then installs a scale set whose end, through StopOnEndListener, calls
 * endPlayback just as the audio end does. The playing flag is shared by both paths, and animator
 * holds the running animation so pause, resume and stop2 act on it.
 */
package app.voice.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.action.DensityUtils;
import app.ad.flow.Playable;
import app.ad.flow.PlaySequence;

public class AudioPlayPresenter implements Playable {

    public Activity activity;
    public View view;
    public Animator animator;
    public IAudioStrategy audioStrategy;
    public String audioPath;
    public Handler handler;
    /**
     * False until the first of the two end events arrives; endPlayback uses it as a two-step
     * latch.
     */
    public AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * Set while a timeout is posted; scheduleTimeout tests it so at most one is pending at a time.
     */
    public Runnable timeoutTask;
    public Playable.Callback callback;
    public ViewGroup container;

    public AudioPlayPresenter(Activity activity, View view, ViewGroup container, IAudioStrategy audioPlayer, String url) {
        this.activity = activity;
        this.view = view;
        this.audioStrategy = audioPlayer;
        this.audioPath = url;
        this.container = container;
    }

    @Override
    public void start(final Playable.Callback next) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        // The 1.2 enlargement is applied only above API 24; on older versions the view keeps its
        // current scale.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            view.setScaleX(1.2f);
            view.setScaleY(1.2f);
        }

        // The handler is created here, so pause, which always posts through it, needs start to
        // have run first.
        handler = new Handler();
        callback = next;
        audioStrategy.setAudioListener(new IAudioListener() {
            @Override public void playReady() {}

            @Override
            public void playEnd(int id) {
                endPlayback();
            }
        });
        // Armed before playback, so a clip that never reports its end still advances the sequence
        // after 20 s.
        scheduleTimeout();
        audioStrategy.play(audioPath);
        float y = view.getTranslationY();
        // Slides the view down 60 dp from its current offset over 500 ms; its end starts the
        // container reveal.
        animator = ObjectAnimator.ofFloat(view, "translationY", y, y + DensityUtils.dpToPx(60f));
        animator.setDuration(500);
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new BounceAnimListener(this));
        animator.start();
    }

    @Override
    public void resume() {
        audioStrategy.replay();
        if (animator != null) animator.resume();
        // Resume re-arms a pending timeout for a full 20 s; pause arms a new one. A pause longer than 20 s
        // therefore ends the step.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
            scheduleTimeout();
        }
    }

    @Override
    public void pause() {
        audioStrategy.pause();
        if (animator != null) animator.pause();
        scheduleTimeout();
    }

    @Override
    public void stop2() {
        // Detaching the listener first keeps a playEnd raised while stopping from reaching
        // endPlayback.
        audioStrategy.setAudioListener(null);
        audioStrategy.stop();
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (animator != null) {
            // Listeners go before cancel because cancel reports an end to them, which would start
            // the reveal or call endPlayback.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public final void scheduleTimeout() {
        if (timeoutTask != null) return;
        timeoutTask = () -> onTimeout();
        handler.postDelayed(timeoutTask, 20_000L);
    }

    private void onTimeout() {
        // Setting the flag first makes the following endPlayback see true and advance at once,
        // whichever end events have arrived.
        playing.set(true);
        endPlayback();
    }

    // Moves on only on the second call: audio end and animation end must both have happened.
    public final void endPlayback() {
        // getAndSet returns the old value: the first call flips false to true and returns; the
        // second sees true and advances. callback must be a PlaySequence for the cast below to
        // hold.
        if (playing.getAndSet(true)) {
            // Clearing the timeout stops a later timer from advancing the sequence a second time.
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
            ((PlaySequence) callback).next();
            // Back to false, ready for a fresh pair of end events.
            playing.set(false);
        }
    }
}
