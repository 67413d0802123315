/*
 * A Lottie view for a catalog row's playing indicator. onItemSelected starts playback through a
 * runnable posted 50 ms later with the given state, and onItemChanged detaches animator listeners
 * and pauses.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

import app.reader2.ItemListener;

import catalog.listeners.CatalogPlayingAnimRunnable;

public class CatalogItemLottieView extends LottieAnimationView implements ItemListener {
    public CatalogItemLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogItemLottieView(Context context) {
        super(context);
    }

    @Override
    public void onItemSelected(int state) {
        postDelayed(new CatalogPlayingAnimRunnable(this, state), 50);
    }

    @Override
    public void onItemChanged(int state) {
        removeAllAnimatorListeners();
        // Rewinds to the first frame only when the animation is not running; a running animation
        // is paused where it stands.
        if (!isAnimating()) {
            setProgress(0f);
        }
        pauseAnimation();
    }
}
