/*
 * Adapts an Animator to Playable: start() keeps the callback, runs prepare(), builds the animator
 * with createAnimator(), listens to it and starts it. When it ends, onAnimationEnd() calls next()
 * on the callback, cast to PlaySequence, so the callback must be a PlaySequence. stop2() detaches
 * listeners before cancelling, so a stopped item never advances the sequence.
 */
package app.ad.flow;

import android.animation.Animator;

/**
 * 基于动画明细项的可播放项目实现。
 */
public abstract class AnimatorPlayable implements Playable, Animator.AnimatorListener {
    /**
     * 创建动画对象。
     *
     * @return 最终用于播放的动画。
     */
    public abstract Animator createAnimator();

    /**
     * 播放前的准备处理。
     */
    public abstract void prepare();

    /** 当前播放中的动画。 */
    public Animator animator;

    /** 设定的回调对象。 */
    public Callback callback;

    @Override
    public void start(Callback cb) {
        callback = cb;

        // prepare() runs before createAnimator(), so the animator is built from the prepared
        // state.
        prepare();
        animator = createAnimator();
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void stop2() {
        if (animator != null) {
            //  停止播放，移除自身的回调，以免影响。
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared first so pause() and resume() do nothing once the item has finished.
        animator = null;
        if (null != callback) {
            ((PlaySequence)callback).next();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
