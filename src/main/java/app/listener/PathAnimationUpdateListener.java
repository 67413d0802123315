/*
 * Moves the card view on the live video H5 screen along a measured path on each frame of a value
 * animator, setting its position and a growing rotation.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class PathAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceLiveVideoH5Activity activity;
    public final PathMeasure measure;
    public PathAnimationUpdateListener(SpeechVoiceLiveVideoH5Activity activity,
                                       PathMeasure measure){
        this.activity = activity;
        this.measure = measure;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 获取动画的当前比例值
        float animatedValue = animation.getAnimatedFraction();

        // 获取当前动画位置的坐标和切线
        float[] pos = new float[2];
        float[] tan = new float[2];
        // The animated fraction, from 0 to 1, picks a distance along the path: on a path 400 px
        // long, a fraction of 0.25 gives the point 100 px in. The y coordinate is negated, so
        // larger path y values move the card upward.
        measure.getPosTan(measure.getLength() * animatedValue, pos, tan);

        // 设置 view 的当前位置和旋转
        activity.cardAnimView.setTranslationY(-pos[1]);
        activity.cardAnimView.setTranslationX(pos[0]);
        // The angle grows linearly from 10 degrees at the start to 30 at the end, for example 20
        // degrees halfway, following on from the 10 degree tilt set when the animation starts.
        activity.cardAnimView.setRotation(10 + 20 * animatedValue);
    }



}
