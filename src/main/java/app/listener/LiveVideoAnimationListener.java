/*
 * When a view animation on the live video H5 page ends, hides the goods list and bounces the goods
 * count view vertically. The bounce is a 400 ms squash to 0.6 followed by an 800 ms stretch
 * through 1.2 back to 1.0. The accessory is passed to a listener attached to the stretch animator.
 */
package app.listener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAnimationListener implements Animation.AnimationListener {

    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public LiveVideoAnimationListener(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory) {
        this.activity = activity;
        this.accessory = accessory;
    }

    /**
     * Only the end of the animation matters; start and repeat need no handling.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.goodsRecycler.setVisibility(View.INVISIBLE);
        final ObjectAnimator objectAnimatorShrink = ObjectAnimator.ofFloat(
                activity.goodsCountView, "scaleY", 1.0f, 0.6f);
        objectAnimatorShrink.setDuration(400);

        final ObjectAnimator objectAnimatorEnlarge = ObjectAnimator.ofFloat(
                activity.goodsCountView, "scaleY", 0.6f, 1.2f, 1.0f);
        objectAnimatorEnlarge.addListener(new LiveVideoAccessoryAnimListener(activity, accessory));
        objectAnimatorEnlarge.setDuration(800);

        final AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially starts the stretch only once the squash ends, so scale runs 1.0 to 0.6
        // to 1.2 to 1.0 over 1200 ms.
        animatorSet.playSequentially(objectAnimatorShrink, objectAnimatorEnlarge);
        animatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
