/*
 * A Lottie view for the reader's voice control. It plays a light or night animation from the
 * lottie/tts assets, chosen by mode. When reset through onItemChanged, it reloads that animation,
 * pauses it and shows a themed stop drawable in its place.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.example.novelaarmerge.R;

import app.config4.ClickThrottle;
import app.reader2.ItemListener;
import novel.util.NovelUtil;

public class BdReaderVoicelLottieView extends LottieAnimationView implements ItemListener {
    public BdReaderVoicelLottieView(Context context) {
        super(context);
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only this three-argument constructor sets the stop drawable; the one- and two-argument
     * constructors leave the image unset until onItemChanged runs.
     */
    public BdReaderVoicelLottieView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_tts_ai_play_stop));
    }

    @Override
    public void onItemSelected(int mode) {
        // Mode 0 picks the light file and any other value picks the night file; the same pair is
        // used in onItemChanged.
        ClickThrottle.playLottieDefault(this, mode == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json", "lottie/tts/images", 0);
    }

    @Override
    public void onItemChanged(int mode) {
        // Listeners are cleared before the reload, so listeners added earlier no longer get
        // callbacks from this view.
        removeAllAnimatorListeners();
        ClickThrottle.playLottieDefault(this, mode == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json", "lottie/tts/images", 0);
        pauseAnimation();
        // Set last, after the pause, so the themed stop drawable is the image shown once the reset
        // ends.
        setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_voice_tts_ai_play_stop));
    }
}
