/*
 * When the animation it listens to starts, launches a second animation along a quadratic curve for
 * the live video accessory. A 0-to-1 value animator drives PathAnimationUpdateListener, which
 * receives the path measure. LiveVideoAnimationListener2 handles that animator's lifecycle events
 * for the accessory.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import novel.util.DensityUtils;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

/**
 * 动画开始时，沿曲线路径播放配件动画
 */
public class LiveVideoAccessoryAnimListener extends AnimatorListenerAdapter {
    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public LiveVideoAccessoryAnimListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        ValueAnimator pathAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Path path = new Path();
        path.moveTo(0.0F, 0.0F);
        // The curve runs from the origin through control point (20dp, 30dp) to end point (40dp,
        // 60dp), with each value converted from dp to pixels.
        path.quadTo(DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(30.0F), DensityUtils.dpToPx(40.0F), DensityUtils.dpToPx(60.0F));
        // forceClosed is false, so only the open curve is measured, without a closing segment.
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // Starts 150 ms after the outer animation begins and then runs for 500 ms.
        pathAnimator.setStartDelay(150L);
        pathAnimator.addUpdateListener(new PathAnimationUpdateListener(activity, pathMeasure));
        pathAnimator.addListener(new LiveVideoAnimationListener2(activity, accessory));
        pathAnimator.setDuration(500L);
        pathAnimator.start();
    }
}
