/*
 * A Lottie view for the reader's playing indicator. onItemSelected plays the light or night
 * playing animation, chosen by mode. onItemChanged reloads that animation and pauses it, then
 * rewinds it when it is not animating.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

import app.config4.ClickThrottle;
import app.reader2.ItemListener;

public class BdReaderlLottieView extends LottieAnimationView implements ItemListener {
    public BdReaderlLottieView(Context context) {
        super(context);
    }

    public BdReaderlLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BdReaderlLottieView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onItemSelected(int mode) {
        // Mode 0 means light; any other mode, such as 1, loads the night file.
        ClickThrottle.playLottieDefault(this, mode == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json", "lottie/tts/images", 0);
    }

    @Override
    public void onItemChanged(int mode) {
        // Clearing listeners first stops earlier listeners from reacting to the reload and pause
        // that follow.
        removeAllAnimatorListeners();
        ClickThrottle.playLottieDefault(this, mode == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json", "lottie/tts/images", 0);
        pauseAnimation();
        // Progress goes back to the start only when isAnimating() is false. Otherwise the current progress
        // is kept after the reload.
        if (!isAnimating()) {
            setProgress(0.0f);
        }
    }
}
