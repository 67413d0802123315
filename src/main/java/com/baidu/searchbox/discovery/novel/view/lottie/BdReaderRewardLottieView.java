/*
 * A reward Lottie view that plays its current animation on selection. On change, it rewinds to the
 * start and loads the light or night reward file only when the mode differs from the last one,
 * then leaves the animation paused.
 */
package com.baidu.searchbox.discovery.novel.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

import app.reader2.ItemListener;

public class BdReaderRewardLottieView extends LottieAnimationView implements ItemListener {
    /**
     * Last mode seen by onItemChanged; -1 means it has not run yet, so the first call always loads
     * a file and sets repeat and speed.
     */
    public int lastMode = -1;

    public BdReaderRewardLottieView(Context context) {
        super(context);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onItemSelected(int mode) {
        playAnimation();
    }

    @Override
    public void onItemChanged(int mode) {
        setProgress(0.0f);
        // For example, modes 0, 0, 1 load the light file, skip the second load, then load the
        // night file.
        if (this.lastMode < 0 || this.lastMode != mode) {
            if (mode == 0) {
                setAnimation("lottie/reward/playing_light.json");
            } else {
                setAnimation("lottie/reward/playing_night.json");
            }
        }
        // Repeat count 1 and speed 1.2 are set only on the first change and are kept by later
        // calls.
        if (this.lastMode < 0) {
            setRepeatCount(1);
            setSpeed(1.2f);
        }
        this.lastMode = mode;
        // Paused last, so the view waits at progress 0 until onItemSelected plays it.
        pauseAnimation();
    }
}
