/*
 * Ties the location view's animation to page state. The view becomes visible when the animation
 * starts. When it ends, a close-voice event is posted on the event bus, the ended flag is set, the
 * page timer starts and the web page's resetTime function is called.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class LocationAnimationListener implements Animation.AnimationListener {
    public final SpeechWebLocationActivity activity;

    public LocationAnimationListener(SpeechWebLocationActivity speechWebLocationActivity) {
        this.activity = speechWebLocationActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        Senduobus.getDefault().post(EventBusEntity.createCloseVoice());
        SpeechWebLocationActivity.setAnimationEnded(this.activity, true);
        // The timer starts and resetTime is called only after the flag is set, in that order, so
        // both begin from the end of the animation.
        this.activity.startTimer();
        this.activity.callJs("resetTime", null);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        // The view is shown when the animation starts so the animation is visible.
        this.activity.locationView.setVisibility(View.VISIBLE);
    }
}
