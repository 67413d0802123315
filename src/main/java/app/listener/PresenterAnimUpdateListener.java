/*
 * Turns each frame of a numeric animation into display text for the multiple-reward landing
 * activity and hands that text to onDownloadUrlChanged.
 */
package app.listener;

import android.animation.ValueAnimator;

import app.ad.action.FormatUtils;

import com.meltara.speech.page.MultipleRewardLandingActivity;

import java.math.BigDecimal;

/**
 * 数值动画更新时刷新显示的数值
 */
public class PresenterAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MultipleRewardLandingActivity presenter;

    public final boolean integerMode;

    public PresenterAnimUpdateListener(MultipleRewardLandingActivity presenter, boolean integerMode) {

        this.presenter = presenter;
        this.integerMode = integerMode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Converting the animated value to a string and then to BigDecimal works for Float and
        // Integer animators alike.
        BigDecimal bigDecimal = new BigDecimal(animation.getAnimatedValue().toString());
        // integerMode truncates the value, so 12.7 becomes "12"; otherwise
        // FormatUtils.formatNumber formats it as a float.
        presenter.onDownloadUrlChanged(integerMode ? String.valueOf(bigDecimal.intValue()) :
                FormatUtils.formatNumber(Float.valueOf(bigDecimal.floatValue())));
    }
}
