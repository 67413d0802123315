/*
 * Moves one reward item along a path as its animator runs and fades it out over the final fifth of
 * the run.
 */
package animation;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;

public class PathAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final PathMeasure pathMeasure;
    public final Point point;
    public final int index;
    public final ImageView imageView;

    public final XlxVoiceRewardView rewardView;



    public PathAnimatorUpdateListener(XlxVoiceRewardView rewardView, PathMeasure pathMeasure, Point point, int index, ImageView imageView) {
        this.rewardView = rewardView;
        this.pathMeasure = pathMeasure;
        this.point = point;
        this.index = index;
        this.imageView = imageView;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is a distance along the path, so the animator's range should match
        // the path length.
        float value = (Float) animation.getAnimatedValue();
        float[] mCurrentPosition = new float[]{0,0};
        float[] mCurrentTan = new float[]{0,0};

        pathMeasure.getPosTan(value, mCurrentPosition, mCurrentTan);//根据进度，获取对应的坐标点
        //更新坐标，根据时间不停地获取当前点
        point.set((int) mCurrentPosition[0], (int) mCurrentPosition[1]);
        rewardView.updateItemPosition(index);
        if (animation.getAnimatedFraction() > 0.8) {
            // Alpha falls linearly from 1 at fraction 0.8: 0.9 gives 0.75, and 1.0 gives 0.5, so
            // the item ends half transparent.
            float v = (0.8f - animation.getAnimatedFraction()) * 5 / 2.0f + 1.0f;
            imageView.setAlpha(v);//用Android属性动画实现属性变化
        }
    }
}
