/*
 * On each frame of a value animator, updates the reward amount text and the registration tip on
 * the reward enter screen. The animated value is shown as a whole number or through the number
 * formatter, depending on the flag.
 */
package app.listener;

import android.animation.ValueAnimator;

import app.ad.action.FormatUtils;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import java.math.BigDecimal;

public class RewardValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;
    public final boolean useInt;
    public RewardValueUpdateListener(SpeechVoiceMultipleRewardSingleEnterActivity activity,
                                     boolean useInt){
        this.activity = activity;
        this.useInt = useInt;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value passes through its string form into BigDecimal, so integer and float
        // animators are handled the same way.
        BigDecimal bigDecimal = new BigDecimal(animation.getAnimatedValue().toString());
        String rewardString;
        if (useInt) {
            // intValue drops the fraction, so 12.7 shows as 12.
            rewardString = String.valueOf(bigDecimal.intValue());
        } else {
            rewardString = FormatUtils.formatNumber(bigDecimal.floatValue());
        }
        activity.amountText.setText(rewardString);
        // The tip text places the formatted amount directly before the reward name.
        activity.tipText.setText(String.format("去注册 领%s%s", rewardString,
                activity.rewardInfo.getRewardName()));
    }
}
