/*
 * Drives the start and end of the card animation on the live video H5 screen. At the start the
 * card view is tilted 10 degrees and made fully visible. At the end it fades out over 50 ms while
 * the goods list is updated with the given accessory and shown.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoAnimationListener2 extends AnimatorListenerAdapter {
    public final SpeechVoiceLiveVideoH5Activity activity;
    public final LiveVideoAccessory accessory;

    public LiveVideoAnimationListener2(SpeechVoiceLiveVideoH5Activity activity, LiveVideoAccessory accessory){
        this.activity = activity;
        this.accessory = accessory;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.cardAnimView.animate().alpha(0).setDuration(50).start();
        activity.updateGoods(accessory);
        activity.goodsRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The 10 degree start angle matches the path update listener, which turns the card from 10
        // up to 30 degrees as the animation runs.
        activity.cardAnimView.setRotation(10);
        activity.cardAnimView.setAlpha(1f);
    }
}
