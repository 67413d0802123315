/*
 * Drives the expand transition of the live video style-1 page from one animated fraction. Each
 * frame it scales the card, title, subtitle and tag sizes and margins between pairs of dimensions.
 * It also cross-fades the expanded and collapsed layouts and both bars, and rebuilds the card's
 * white rounded background. Every property is recomputed from the current value, so frames do not
 * depend on earlier ones.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;

public class LiveVideoAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceLiveVideoStyle1Activity activity;

    public LiveVideoAnimatorUpdateListener(SpeechVoiceLiveVideoStyle1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        SpeechVoiceLiveVideoStyle1Activity.animateSize(activity, activity.cardLayout, R.dimen.xlx_voice_dp_120, R.dimen.xlx_voice_dp_355, value);
        SpeechVoiceLiveVideoStyle1Activity.animateSize(activity, activity.titleText, R.dimen.xlx_voice_dp_49, R.dimen.xlx_voice_dp_60, value);
        SpeechVoiceLiveVideoStyle1Activity.animateMargin(activity, activity.titleText, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16, value);
        SpeechVoiceLiveVideoStyle1Activity.animateSize(activity, activity.subtitleText, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16, value);
        SpeechVoiceLiveVideoStyle1Activity.animateMargin(activity, activity.tagText, R.dimen.xlx_voice_dp_6, R.dimen.xlx_voice_dp_8, value);
        SpeechVoiceLiveVideoStyle1Activity.animateSize(activity, activity.tagText, R.dimen.xlx_voice_dp_10, R.dimen.xlx_voice_dp_12, value);
        // The expanded layout fades in as the collapsed layout and both bars fade out; the two
        // alphas always add up to 1.
        activity.expandedLayout.setAlpha(value);
        activity.collapsedLayout.setAlpha(1f - value);
        activity.topBar.setAlpha(1f - value);
        activity.bottomBar.setAlpha(1f - value);
        // A new drawable is built each frame because the radius changes; if the two dimens resolve
        // to 10 and 20 px, a value of 0.5 gives a 15 px radius.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float start = activity.getResources().getDimension(R.dimen.xlx_voice_dp_5);
        float end = activity.getResources().getDimension(R.dimen.xlx_voice_dp_10);
        drawable.setCornerRadius(start + (end - start) * value);
        activity.cardLayout.setBackground(drawable);
    }

}
